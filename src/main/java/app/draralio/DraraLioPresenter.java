package app.draralio;

import io.reactivex.schedulers.Schedulers;
import android.content.Context;

import com.beltetro.android.api.pojo.response.DraraLioResponse;

import app.api.ApiFacade;
import app.api.ApiServiceProvider;

import app.util.ErrorHandler;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import retrofit2.HttpException;

/**
 *
 * Sbp Accounts Presenter, which makes http request and displays results.
 * Depending on results shows an error or passes the dossier number of the first account to the view.
 *
 */
public final class DraraLioPresenter<V extends DraraLioView> {

    private V view;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public final void setView(V view) {
        this.view = view;
    }

    /**
     * Called when the screen is destroyed: drops pending requests and the stored view.
     */
    public final void detachView() {
        disposables.clear();
        this.view = null;
    }

    public final void loadAccounts(Context context) {

        ApiFacade api = ApiServiceProvider.instance.createService(context);

        Disposable request = api
                .getDraraLioCurrent()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> onRequestStarted(this, disposable))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onAccountsReceived(this, result),
                        error -> onAccountsError(this, context, error));

        disposables.add(request);
    }

    private static void onRequestStarted(DraraLioPresenter presenter, Disposable disposable) {

        DraraLioView view = presenter.view;
        if (view != null) {
            view.showProgress();
        }
    }

    private static void onAccountsReceived(DraraLioPresenter presenter, DraraLioResponse result) {

        // Only the first account's dossier number is used. An empty list only hides the progress.
        if (result.getAccounts().isEmpty()) {
            DraraLioView emptyView = presenter.view;
            if (emptyView != null) {emptyView.hideProgress();}
            return;
        }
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

        // For HttpException errors, parseErrorMessage builds the text and the view shows it. Every other
        // error goes to ErrorHandler.
        if (error instanceof HttpException) {

            view = presenter.view;
            if (view != null) {
                view.showError(ErrorHandler.INSTANCE.parseErrorMessage((HttpException) error, context));
            }
        } else {
            // third argument left at its default (mask 4)
            ErrorHandler.showError$default(ErrorHandler.INSTANCE, error, context, null, 4, null);
        }
    }
}
