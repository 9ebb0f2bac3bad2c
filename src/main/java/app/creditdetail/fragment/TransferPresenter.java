/*
 * Runs the network requests behind a credit-detail transfer screen and passes each result or error
 * to the attached view. Every load method builds a service from the given Context, runs the call
 * on the io scheduler and handles the outcome on the Android main thread. All subscriptions go
 * into one CompositeDisposable, so detachView cancels whatever is still in flight. setView must be
 * called before a load for its result to reach a screen. A result that arrives while no view is
 * set is dropped, but errors that are not of type HttpException still go to ErrorHandler with the
 * Context.
 */
package app.creditdetail.fragment;

import io.reactivex.schedulers.Schedulers;
import android.content.Context;

import com.beltetro.android.api.pojo.response.TransferBetweenMyAccDirection;

import app.api.ApiServiceProvider;
import app.util.ErrorHandler;

import retrofit2.HttpException;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Each request's subscription is added to disposables. The view is set through setView, cleared
 * by detachView, and may be null, so callbacks check it before use.
 */
public class TransferPresenter<V extends TransferView> {
    /**
     * Null before setView and after detachView. The callbacks read it on the main thread.
     */
    private V view;

    /**
     * Holds each subscription the load methods create. detachView uses clear rather than dispose,
     * which leaves the container usable, so loads started after a detach can still be added and
     * tracked.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public final void setView(V view) {
        this.view = view;
    }

    /**
     * Called when the screen is destroyed: drops pending requests and the stored view.
     */
    public final void detachView() {
        // Disposing the subscriptions first stops their callbacks from running later against a
        // newly set view.
        disposables.clear();
        this.view = null;
    }

    public final void loadAccounts(Context context) {
        // Loads the current accounts into showDraraLio. This method never calls showLoading, and
        // the success path does not call hideLoading, so the caller controls the loader for this
        // request. Only the error path hides it.
        Disposable subscription = ApiServiceProvider.instance.createService(context)
                .getDraraLioCurrent()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(accountResponse -> {
                            if (view != null) {
                                view.showDraraLio(accountResponse.getAccounts());
                            }
                        }, error -> {
                            if (view != null) {
                                view.hideLoading();
                            }
                            // Errors of type HttpException are parsed into a message and shown on the view.
                            // Any other error goes to the shared ErrorHandler.
                            if (error instanceof HttpException) {
                                if (view != null) {
                                    view.showError(ErrorHandler.INSTANCE.parseErrorMessage((HttpException) error, context));
                                }
                            }
                            else {
                                ErrorHandler.showError$default(ErrorHandler.INSTANCE, error, context, null, 4, null);
                            }
                        }
                );

        disposables.add(subscription);
    }

    /**
     * Fetches the latest agreement state and branches on its boolean flag. True calls
     * onAgreementAccepted, and false calls showAgreementMessage. In both cases the type string is
     * passed back unchanged, so the view knows which action the check was for.
     */
    public final void loadAgreementStatus(Context context, final String type) {
        Disposable subscription = ApiServiceProvider.instance.createService(context)
                .getSbpAgreementLatest()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(sbpAgreementResponse -> {
                            if (view != null) {
                                view.hideLoading();
                            }
                            if (sbpAgreementResponse.getAgreement()) {
                                view.onAgreementAccepted(type);
                            }
                            else {
                                // Only the first entry of the messages list is shown. Any further
                                // messages are ignored.
                                view.showAgreementMessage(sbpAgreementResponse.getMessages().get(0), type);
                            }
                        }, error -> {
                            if (view != null) {
                                view.hideLoading();
                            }
                            if (error instanceof HttpException) {
                                if (view != null) {
                                    view.showError(ErrorHandler.INSTANCE.parseErrorMessage((HttpException) error, context));
                                }
                            }
                            else {
                                ErrorHandler.showError$default(ErrorHandler.INSTANCE, error, context, null, 4, null);
                            }
                        }
                );

        disposables.add(subscription);
    }

    /**
     * This is the only load where the presenter itself starts the loader. doOnSubscribe sits below
     * subscribeOn, so showLoading runs on the thread that calls loadContract. Both the success and
     * error paths then call hideLoading on the main thread.
     */
    public final void loadContract(final Context context, String legalContractNumber) {
        Disposable subscription = ApiServiceProvider.instance.createService(context)
                .getContractDetail(legalContractNumber)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    if (view != null) {
                        view.showLoading();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(contractDetailsResponse -> {
                    if (view != null) {
                        view.hideLoading();
                    }
                    if (view != null) {
                        // Contract data, PerFer data and messages all come from the same response
                        // and reach the view in a single call.
                        view.showContractDetails(contractDetailsResponse.getContractData(),
                                contractDetailsResponse.getPerFerData(),
                                contractDetailsResponse.getMessages());
                    }
                }, error -> {
                    if (view != null) {
                        view.hideLoading();
                    }
                    // Unlike the other loads, contract errors are never parsed as HttpException; they always
                    // go to the shared handler.
                    ErrorHandler.showError$default(ErrorHandler.INSTANCE, error, context, null, 4, null);
                });
        disposables.add(subscription);
    }

    /**
     * Fetches the documents for one contract number and upload type, then passes the list to
     * showDocuments along with the contract number it was requested for. No loader is shown or
     * hidden on either path, and every error goes to ErrorHandler.
     */
    public final void loadDocuments(final Context context, final String contract_number, final String upload_type) {
        Disposable subscription = ApiServiceProvider.instance.createService(context)
                .getDocuments(contract_number, upload_type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(documentsResponse -> {
                    if (view != null) {
                        view.showDocuments(documentsResponse.getDocuments(), contract_number);
                    }
                }, error -> {
                    ErrorHandler.showError$default(ErrorHandler.INSTANCE, error, context, null, 4, null);
                });
        disposables.add(subscription);
    }

    /**
     * Requests the accounts for one transfer direction, sending the enum's getValue as the
     * argument. On success the list is shown first and the loader is hidden afterwards. On error
     * the loader is hidden before the message is handled.
     */
    public final void transferBetweenAccounts(final Context context, TransferBetweenMyAccDirection type) {
        Disposable subscription = ApiServiceProvider.instance.createService(context)
                .getBetweenMyAcc(type.getValue())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(accountResponse -> {
                            if (view != null) {
                                view.showTransferAccounts(accountResponse.getAccounts());
                            }
                            if (view != null) {
                                view.hideLoading();
                            }
                        }, error -> {
                            if (view != null) {
                                view.hideLoading();
                            }
                            if (error instanceof HttpException) {
                                if (view != null) {
                                    view.showError(ErrorHandler.INSTANCE.parseErrorMessage((HttpException) error, context));
                                }
                            }
                            else {
                                ErrorHandler.showError$default(ErrorHandler.INSTANCE, error, context, null, 4, null);
                            }
                        }
                );

        disposables.add(subscription);
    }
}
