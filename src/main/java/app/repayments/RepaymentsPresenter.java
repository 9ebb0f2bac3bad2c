/*
 * Runs repayment requests for a dossier through the API service and reports loading, results and
 * server messages to an attached RepaymentsView. Each call builds a fresh service from the given
 * context, subscribes on the io scheduler and delivers results on the main thread. Each
 * subscription goes into one CompositeDisposable that detachView clears. Parameters and submission
 * share the showLoading indicator, while the per request uses its own showPerLoading pair.
 */
package app.repayments;

import io.reactivex.schedulers.Schedulers;
import android.content.Context;

import com.beltetro.android.api.pojo.requests.RepaymentsPerRequest;

import app.api.ApiServiceProvider;

import app.util.ErrorHandler;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * The view is null until attachView is called and again after detachView; the two load methods
 * check for null before the loading calls.
 */
public class RepaymentsPresenter<V extends RepaymentsView> {
    /**
     * Cleared rather than disposed in detachView, so the presenter can be attached and used again
     * afterwards.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private V view;

    public final void attachView(V view) {
        this.view = view;
    }

    public final void detachView() {
        // Pending requests are cancelled before the view is dropped, so their callbacks do not
        // fire afterwards.
        disposables.clear();
        this.view = null;
    }

    public final void loadParameters(Context context, String dossierNumber, String type) {
        Disposable disposable = ApiServiceProvider.INSTANCE
                .createService(context)
                .getRepaymentsParameters(dossierNumber, type)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(next -> {
                    // Runs as soon as the chain is subscribed within this call, on the caller's
                    // thread, before the request result arrives.
                    if (view != null) {
                        view.showLoading();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        result -> {
                            if (view != null) {
                                // The loader is hidden before the parameters are shown.
                                view.hideLoading();
                                view.showParameters(result);
                            }
                        },
                        error -> {
                            // The view check guards only the loader, and the error is shown
                            // through ErrorHandler with the passed context even with no view
                            // attached.
                            if (view != null) {
                                view.hideLoading();
                            }
                            // Mask 4 leaves the third parameter at its default
                            ErrorHandler.showError$default(ErrorHandler.INSTANCE, error, context, null, 4, null);
                        });

        disposables.add(disposable);
    }

    /**
     * Follows the same flow as loadParameters, but for the per request, with its own loader pair
     * and an extra call that hands over the response messages.
     */
    public final void loadRepaymentsPer(Context context, String dossierNumber, String date, String type, String amount) {
        Disposable disposable = ApiServiceProvider.INSTANCE
                .createService(context)
                .getRepaymentsPer(dossierNumber, date, type, amount)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(next -> {
                    if (view != null) {
                        view.showPerLoading();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        result -> {
                            if (view != null) {
                                view.hidePerLoading();
                                view.showRepaymentsPer(result);
                                // Messages from the same response are passed on after the result
                                // itself.
                                view.showMessages(result.getMessages());
                            }
                        },
                        error -> {
                            if (view != null) {
                                view.hidePerLoading();
                            }
                            ErrorHandler.showError$default(ErrorHandler.INSTANCE, error, context, null, 4, null);
                        });

        disposables.add(disposable);
    }

    /**
     * Sends the request and shows only the response messages, using the shared showLoading pair.
     * It calls the view without the null checks the load methods make, so a view must be attached
     * while it runs.
     */
    public final void submitRepayments(Context context, String dossierNumber, RepaymentsPerRequest repaymentsPerRequest) {
        Disposable disposable = ApiServiceProvider.INSTANCE
                .createService(context)
                .submitRepaymentsPer(dossierNumber, repaymentsPerRequest)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(next -> view.showLoading())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        result -> {
                            // Messages are shown before the loader is hidden, the reverse of the
                            // order in the load methods.
                            view.showMessages(result.getMessages());
                            view.hideLoading();
                        },
                        error -> {
                            view.hideLoading();
                            ErrorHandler.showError$default(ErrorHandler.INSTANCE, error, context, null, 4, null);
                        });

        disposables.add(disposable);
    }
}
