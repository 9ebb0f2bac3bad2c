/*
 * Renames a credit, keyed by its dossier number, with the new name wrapped in the request's Data.
 * Loading is shown at subscription and hidden on either outcome. On success, the view receives the
 * name this method was given.
 */
package app.rename;

import android.content.Context;

import app.api.ApiServiceProvider;
import app.util.ErrorHandler;

import com.beltetro.android.api.pojo.requests.Data;
import com.beltetro.android.api.pojo.requests.RenameCreditRequest;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/** Gives a credit a new name (A:putCreditName); on success the view gets the name back. */
public final class Presenter<V extends RenameView> {
    private final CompositeDisposable disposables = new CompositeDisposable();
    private V view;

    public void attach(V view) {
        this.view = view;
    }

    public void renameCredit(Context context, String dossierNumber, String newName) {
        RenameCreditRequest request = new RenameCreditRequest();
        request.setData(new Data(newName));
        disposables.add(ApiServiceProvider.INSTANCE.createService(context)
                .renameCredit(dossierNumber, request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    // doOnSubscribe runs as soon as the subscription starts, before any reply.
                    if (view != null) view.showLoading();
                })
                .subscribe(response -> {
                    // If the view is gone, neither hideLoading nor onContractRenamed runs.
                    if (view == null) return;
                    view.hideLoading();
                    // The server's reply is not read, so the name reported is the local newName.
                    view.onContractRenamed(newName);
                }, error -> {
                    if (view != null) view.hideLoading();
                    // The error is shown from the context even when no view is attached.
                    ErrorHandler.showError$default(ErrorHandler.INSTANCE, error, context, null, 4, null);
                }));
    }
}
