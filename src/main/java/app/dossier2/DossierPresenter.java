/*
 * Presenter that sends dossier requests through the API service on an io thread and reports to a
 * view on the Android main thread. A view must be set with setView before a request, because the
 * success handlers call it directly. Every subscription goes into one CompositeDisposable, so
 * detachView cancels pending requests and then drops the view. requestDossier calls closeDossier;
 * requestDossierByNumber calls archiveDossier. Failures in both are reported through ErrorHandler.
 */
package app.dossier2;

import android.content.Context;

import app.api.ApiServiceProvider;
import app.util.ErrorHandler;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class DossierPresenter<V extends DossierView> {

    private V view;
    /**
     * Collects the subscriptions of both requests. detachView clears it, which disposes them so no
     * handler runs after detach.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public final void setView(final V view) {
        this.view = view;
    }

    /**
     * Called when the screen is destroyed: drops pending requests and the stored view.
     */
    public final void detachView() {
        disposables.clear();
        this.view = null;
    }

    public final void requestDossier(final Context context, final String dossierNumber) {

        final Disposable disposable = ApiServiceProvider
                .instance
                .createService(context)
                .closeDossier(dossierNumber)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(d -> {
                    if (view != null) {
                        view.showLoading();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        // If success
                        successfulResponse -> {
                            view.onSuccess();
                        },

                        // If fail
                        error -> {

                            // Only the failure path hides the loading indicator here, before the
                            // error is reported.
                            if (view != null) {
                                view.hideLoading();
                            }

                            // В любом случае что-то не сработало, мы должны об этом правильно сообщить
                            // the third parameter keeps its default value
                            ErrorHandler.showError$default(ErrorHandler.INSTANCE, error, context, null, 4, null);
                        }
                );
        disposables.add(disposable);
    }

    public final void requestDossierByNumber(final Context context, final String dossierNumber) {

        final Disposable disposable = ApiServiceProvider
                .instance
                .createService(context)
                .archiveDossier(dossierNumber)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(d -> {
                    if (view != null) {
                        view.showLoading();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        // If success
                        successfulResponse -> {
                            view.onDossierLoaded();
                        },

                        // If fail
                        error -> {

                            // Failure also calls onDossierLoaded, so the view gets the same
                            // completion signal either way while ErrorHandler shows the error.
                            view.onDossierLoaded();

                            // В любом случае что-то не сработало, мы должны об этом правильно сообщить
                            // the third parameter keeps its default value
                            ErrorHandler.showError$default(ErrorHandler.INSTANCE, error, context, null, 4, null);
                        }
                );
        disposables.add(disposable);
    }

}
