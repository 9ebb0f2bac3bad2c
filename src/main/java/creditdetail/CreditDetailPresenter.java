/*
 * A presenter that holds a nullable view reference between attachView and detachView and runs its
 * requests through one CompositeDisposable. Both requests get their service from
 * ApiServiceProvider with the caller's context, run on an io thread and deliver on the main
 * thread. detachView drops the view and disposes pending requests, so their results are no longer
 * delivered. The loading callbacks also check the view for null.
 */
package creditdetail;

import android.content.Context;

import app.api.ApiFacade;
import app.api.ApiServiceProvider;
import app.util.ErrorHandler;

import com.beltetro.android.api.pojo.requests.DossierNumberLoggingData;
import com.beltetro.android.api.pojo.requests.LoggingRequest;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads the contract shown by CreditDetailActivity (A:getContractDetail) and logs the screen's
 * events (A:postLogs, e.g. "collection_message_hide") tagged with the dossier number.
 */
public final class CreditDetailPresenter<V extends CreditDetailView> {
    private final CompositeDisposable disposables = new CompositeDisposable();
    private V view;

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        this.view = null;
        // clear, unlike dispose, leaves the container usable, so the presenter can be attached and
        // used again after detaching.
        disposables.clear();
    }

    public void loadContract(Context context, String dossierNumber) {
        ApiFacade repository = ApiServiceProvider.INSTANCE.createService(context);
        disposables.add(repository.getContractDetail(dossierNumber)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    if (view != null) view.showProgress();
                })
                .subscribe(response -> {
                    if (view == null) return;
                    view.hideProgress();
                    view.onContractLoaded(response.getContractData());
                }, error -> {
                    if (view != null) view.hideProgress();
                    ErrorHandler.showError$default(ErrorHandler.INSTANCE, error, context, null, 4, null);
                }));
    }

    /** Sends one event; the answer is ignored and only failures reach the user. */
    public void sendAction(Context context, String dossierNumber, String action) {
        LoggingRequest request = new LoggingRequest();
        request.setEvent(action);
        // The dossier number goes into the data part, so each logged event is tied to the
        // contract.
        request.setData(new DossierNumberLoggingData(dossierNumber));
        ApiFacade repository = ApiServiceProvider.INSTANCE.createService(context);
        disposables.add(repository.logEvent(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                }, error -> ErrorHandler.showError$default(ErrorHandler.INSTANCE, error, context, null, 4, null)));
    }
}
