/*
 * Each loadHistory call runs one history request on the IO scheduler and hands the response to the
 * attached view on the main thread. The view is held from attachView to detachView. detachView
 * cancels requests still running through the shared CompositeDisposable.
 */
package history;

import android.content.Context;

import app.api.ApiServiceProvider;
import app.util.ErrorHandler;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Presenter of SbpHistoryActivity: loads the transfers of one account
 * (A:getSbpTransactionsHistory, GET accounts/{dossierNumber}/transactions).
 */
public class HistoryPresenter<V extends HistoryView> {

    private V view;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public final void attachView(V view) {
        this.view = view;
    }

    public final void loadHistory(final Context context, String dossierNumber) {
        disposables.add(ApiServiceProvider.INSTANCE.createService(context).getSbpTransactionsHistory(dossierNumber)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // A null view means detachView already ran, so the response is dropped.
                    if (view != null) {
                        view.showTransactions(response);
                    }
                }, error -> {
                    if (view != null) {
                        view.hideProgress();
                    }
                    // The error is shown through ErrorHandler with the passed context even when no
                    // view is attached.
                    ErrorHandler.showError$default(ErrorHandler.INSTANCE, error, context, null, 4, null);
                }));
    }

    public final void detachView() {
        // clear, unlike dispose, leaves the container usable, so loading works again after a later
        // attachView.
        disposables.clear();
        view = null;
    }
}
