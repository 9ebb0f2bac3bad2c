/*
 * Loads one transaction's detail from the API on the io scheduler and shows it through a
 * TransactionDetailView on the main thread. Progress is shown on subscribe and hidden on either
 * outcome. Each load joins one CompositeDisposable. detachView clears it and drops the view, so a
 * request still in flight is cancelled and any later callback finds a null view.
 */
package transactiondetail;

import android.content.Context;

import app.api.ApiServiceProvider;
import app.util.ErrorHandler;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Presenter of TransactionDetailActivity: loads one transfer of an account
 * (A:getSbpTransactionDetail, GET accounts/{dossierNumber}/transactions/{transactionId}).
 */
public class TransactionDetailPresenter {

    private final Context context;
    private TransactionDetailView view;
    /**
     * Cleared rather than disposed, so the presenter can still start loads after detachView.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public TransactionDetailPresenter(Context context, TransactionDetailView view) {
        this.context = context;
        this.view = view;
    }

    public final void loadTransaction(String dossierNumber, String transactionId) {
        disposables.add(ApiServiceProvider.INSTANCE.createService(context).getSbpTransactionDetail(dossierNumber, transactionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(d -> {
                    if (view != null) {
                        view.showProgress();
                    }
                })
                .subscribe(response -> {
                    if (view != null) {
                        view.hideProgress();
                        view.showTransaction(response.getTransactionData());
                    }
                }, error -> {
                    if (view != null) {
                        view.hideProgress();
                    }
                    // The error is reported through the context even when no view is attached.
                    ErrorHandler.showError$default(ErrorHandler.INSTANCE, error, context, null, 4, null);
                }));
    }

    public final void detachView() {
        disposables.clear();
        view = null;
    }
}
