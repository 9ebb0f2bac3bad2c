/*
 * Sends an order-reference request built from an info type and contract number, and loads the
 * accounts for an export type. Both calls go through the app repository, with work on the io
 * scheduler and callbacks on the Android main thread. Subscriptions collect in one
 * CompositeDisposable that detachView clears before dropping the view, so no callback fires after
 * detaching. Errors split by kind: HTTP failures get view-specific handling, and anything else
 * goes to the shared ErrorHandler.
 */
package telnevia;

import io.reactivex.schedulers.Schedulers;
import android.content.Context;

import com.beltetro.android.api.pojo.requests.OrderReferenceRequest;

import app.api.ApiServiceProvider;
import app.util.ErrorHandler;

import retrofit2.HttpException;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class TelneViaPresenter<V extends TelneViaView> {
    private V view;
    /**
     * Holds the subscriptions of both calls. Clearing it in detachView disposes them but keeps it
     * usable for later ones.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public final void attachView(V view) {
        this.view = view;
    }

    public final void detachView() {
        disposables.clear();
        this.view = null;
    }

    public final void sendOrderReference(Context context, String type, String contractNumber) {
        // The request object is filled in before the chain is built, so the values sent are the
        // ones passed to this call.
        OrderReferenceRequest request = new OrderReferenceRequest();
        request.setTelneViaInfoType(type);
        request.setContractNumber(contractNumber);
        // doOnSubscribe comes after observeOn here, but it still runs at subscription time on the
        // thread that calls subscribe, so showLoading happens before the request starts.
        Disposable disposable =
                ApiServiceProvider.INSTANCE.getRepository(context)
                        .submitOrderReference(request)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable1 -> view.showLoading())
                        .subscribe(
                                result -> {
                                    // Success is reported before the indicator is hidden, and the
                                    // response value itself is not passed on.
                                    view.showOrderSuccess();
                                    view.hideLoading();
                                },
                                error -> {
                                    view.hideLoading();
                                    // Only an HttpException error whose code() returns 400 goes to
                                    // showBadRequest. Other HttpException errors and all other errors use
                                    // the shared handler.
                                    if (error instanceof HttpException) {
                                        // For example, a 404 or 500 response takes the else branch
                                        // below, the same way a network error does.
                                        if (((HttpException) error).code() == 400) {
                                            view.showBadRequest();
                                        } else {
                                            // mask 4 leaves the third argument at its default
                                            ErrorHandler.showError$default(ErrorHandler.INSTANCE, error, context, null, 4, null);
                                        }
                                    } else {
                                        ErrorHandler.showError$default(ErrorHandler.INSTANCE, error, context, null, 4, null);
                                    }
                                }
                        );
        disposables.add(disposable);
    }

    public final void loadExportAccounts(Context context, String exportType) {
        // Nothing in this method shows the loading indicator, yet both callbacks hide it.
        Disposable disposable =
                ApiServiceProvider.INSTANCE.getRepository(context)
                        .exportAccount(exportType)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                exportAccountResponse -> {
                                    // Each view access has its own null check, so either step is
                                    // skipped if no view is attached.
                                    if (view != null) {
                                        view.hideLoading();
                                    }
                                    if (view != null) {
                                        // The response's account list goes straight to the view
                                        // with no filtering.
                                        view.showAccounts(exportAccountResponse.getAccounts());
                                    }
                                },
                                error -> {
                                    if (view != null) {
                                        view.hideLoading();
                                    }
                                    // For HttpException errors the parsed message is shown only while a view
                                    // is attached. Other errors go to the shared handler.
                                    if (error instanceof HttpException) {
                                        if (view != null) {
                                            String message = ErrorHandler.INSTANCE.parseErrorMessage((HttpException) error, context);
                                            view.showError(message);
                                        }
                                    } else {
                                        ErrorHandler.showError$default(ErrorHandler.INSTANCE, error, context, null, 4, null);
                                    }
                                }
                        );
        // Tracked like the order request, so detachView can cancel the load.
        disposables.add(disposable);
    }
}
