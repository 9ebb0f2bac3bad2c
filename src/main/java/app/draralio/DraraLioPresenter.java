package app.draralio;

import android.content.Context;

import com.beltetro.android.api.pojo.response.DraraLioResponse;

import app.api.ApiFacade;
import app.api.ApiServiceProvider;

import app.util.ErrorHandler;

import wf.a_2;

import xf.b_2;
import xf.c_2;

import jj.h_2;

/**
 *
 * Sbp Accounts Presenter, which makes http request and displays results.
 * Depending on results shows an error or passes the dossier number of the first account to the view.
 *
 */
public final class DraraLioPresenter<V extends DraraLioView> {

    private V view;
    private final b_2 disposables = new b_2();

    public final void setView(V view) {
        this.view = view;
    }

    public final void loadAccounts(Context context) {

        ApiFacade api = ApiServiceProvider.Companion.createService(context);

        c_2 request = api
                .getAccounts()
                .O(qg.a_2.c())
                .k(disposable -> onRequestStarted(this, disposable))
                .z(a_2.a())
                .K(result -> onAccountsReceived(this, result),
                        error -> onAccountsError(this, context, error));

        disposables.a(request);
    }

    private static void onRequestStarted(DraraLioPresenter presenter, c_2 disposable) {

        DraraLioView view = presenter.view;
        if (view != null) {
            view.showProgress();
        }
    }

    private static void onAccountsReceived(DraraLioPresenter presenter, DraraLioResponse result) {

        // Only the first account's dossier number is used. The list must hold at least one
        // account, because get(0) throws on an empty one.
        String dossierNumber = result.getAccounts().get(0).getDossierNumber();

        DraraLioView view = presenter.view;
        if (view != null) {view.hideProgress();}

        // The field is read again, so a view detached during hideProgress gets no dossier number.
        view = presenter.view;
        if (view != null) {view.showDossierNumber(dossierNumber);}
    }

    private static void onAccountsError(DraraLioPresenter presenter, Context context, Throwable error) {

        // Progress is hidden before either error path runs.
        DraraLioView view = presenter.view;
        if (view != null) {view.hideProgress();}

        // For h_2 errors, parseErrorMessage builds the text and the view shows it. Every other
        // error goes to ErrorHandler.
        if (error instanceof h_2) {

            view = presenter.view;
            if (view != null) {
                view.showError(ErrorHandler.INSTANCE.parseErrorMessage((h_2) error, context));
            }
        } else {
            // third argument left at its default (mask 4)
            ErrorHandler.handleError(ErrorHandler.INSTANCE, error, context, null, 4, null);
        }
    }
}
