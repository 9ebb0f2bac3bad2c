/*
 * Loads personal data for one dossier number through the ApiFacade held in the repository field
 * and hands the response to the attached view. setRepository must be called before
 * loadPersonalData, because the request is built from that field. The request runs on the io
 * scheduler and its result arrives on the main thread. Errors go to ErrorHandler rather than to
 * the view.
 */
package app.personaldata;

import io.reactivex.schedulers.Schedulers;
import android.content.Context;

import com.beltetro.android.api.pojo.response.PersonalDataResponse;

import app.api.ApiFacade;

import app.util.ErrorHandler;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class PersonalDataPresenter<V extends PersonalDataView> {

    private V view;
    public ApiFacade repository;
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Passing null disposes pending requests before the reference is dropped, so a detached screen
     * gets no late result.
     */
    public final void setView(V view) {
        if (view == null) {
            disposables.clear();
        }
        this.view = view;
    }

    public final void loadPersonalData(Context context, String dossierNumber) {

        Disposable request = getRepository()
                .getPersonalData(dossierNumber)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onPersonalDataReceived(this, result),
                        error -> onPersonalDataError(context, error));

        // Kept so that setView(null) can dispose it.
        disposables.add(request);
    }

    public final ApiFacade getRepository() {
        return this.repository;
    }

    public final void setRepository(ApiFacade repository) {
        this.repository = repository;
    }

    private static void onPersonalDataReceived(PersonalDataPresenter presenter, PersonalDataResponse result) {

        PersonalDataView view = presenter.view;
        if (view != null) {
            view.showPersonalData(result);
        }
    }

    private static void onPersonalDataError(Context context, Throwable error) {
        // third argument left at its default (mask 4)
        ErrorHandler.showError$default(ErrorHandler.INSTANCE, error, context, null, 4, null);
    }
}
