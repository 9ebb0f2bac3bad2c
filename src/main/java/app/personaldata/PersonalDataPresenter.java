package app.personaldata;

import android.content.Context;

import com.beltetro.android.api.pojo.response.PersonalDataResponse;

import app.api.ApiFacade;

import app.util.ErrorHandler;

import wf.a_2;

import xf.b_2;
import xf.c_2;

/**
 * Loads personal data for one dossier number through the injected repository.
 */
public class PersonalDataPresenter<V extends PersonalDataView> {

    private V view;
    public ApiFacade repository;
    private final b_2 disposables = new b_2();

    public final void setView(V view) {
        this.view = view;
    }

    /**
     * setRepository must be called first; getRepository returns the field as it is, and a null
     * repository fails here.
     */
    public final void loadPersonalData(Context context, String dossierNumber) {

        c_2 request = getRepository()
                .getPersonalData(dossierNumber)
                .O(qg.a_2.c())
                .z(a_2.a())
                .K(result -> onPersonalDataReceived(this, result),
                        error -> onPersonalDataError(context, error));

        disposables.a(request);
    }

    public final ApiFacade getRepository() {
        return this.repository;
    }

    public final void setRepository(ApiFacade repository) {
        this.repository = repository;
    }

    /**
     * With no view attached, the result is dropped.
     */
    private static void onPersonalDataReceived(PersonalDataPresenter presenter, PersonalDataResponse result) {

        PersonalDataView view = presenter.view;
        if (view != null) {
            view.showPersonalData(result);
        }
    }

    /**
     * This presenter shows no progress, so every error goes straight to ErrorHandler without
     * touching the view.
     */
    private static void onPersonalDataError(Context context, Throwable error) {
        // third argument left at its default (mask 4)
        ErrorHandler.handleError(ErrorHandler.INSTANCE, error, context, null, 4, null);
    }
}
