/*
 * Runs three repository calls behind the repayment screens: loading fer data by dossier number and
 * date, loading parameters by dossier number and type, and submitting a fer request. Each request
 * is subscribed on the io scheduler, its callbacks are observed on the Android main thread, and
 * its subscription is added to one shared CompositeDisposable. The view field is read when a
 * callback runs rather than when the call starts, so whichever view is attached at that moment
 * receives the outcome. detachView disposes every pending subscription before dropping the view.
 */
package app.repayment.fer;

import io.reactivex.schedulers.Schedulers;
import android.content.Context;

import com.beltetro.android.api.pojo.requests.RepaymentsFerRequest;

import app.api.ApiServiceProvider;
import app.util.ErrorHandler;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Presenter for the repayment screens. The view is set through attachView, cleared through
 * detachView, and may be null, so several callbacks check it before use.
 */
public class RepaymentsPresenter<V extends RepaymentsView> {

    private V view;
    /**
     * Shared by all three calls. clear() disposes the held subscriptions but leaves the composite
     * open, so calls made after a later attachView are still tracked.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public final void attachView(V view) {
        this.view = view;
    }

    public final void detachView() {
        // Disposing first means no pending callback delivers a result or error once the view is
        // gone.
        disposables.clear();
        this.view = null;
    }

    public final void loadRepaymentsFer(Context context, String dossierNumber, String date) {
        Disposable disposable =
                ApiServiceProvider.INSTANCE.getRepository(context)
                        .getRepaymentsFer(dossierNumber, date)
                        .subscribeOn(Schedulers.io())
                        .doOnSubscribe(disposable1 -> {
                            // Runs at subscription, before the request is made, so the
                            // fer-specific indicator shows for the whole wait.
                            if (view != null) {
                                view.showFerLoading();
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                result -> {
                                    if (view != null) {
                                        view.hideFerLoading();
                                    }
                                    // The whole response is passed first, then its message list is
                                    // passed on its own.
                                    view.showFerResult(result);
                                    view.showMessages(result.getMessages());
                                },
                                error -> {
                                    // The fer indicator is hidden on failure too, pairing with the
                                    // one shown at subscription.
                                    if (view != null) {
                                        view.hideFerLoading();
                                    }
                                    // mask 4 leaves the third argument at its default
                                    ErrorHandler.showError$default(ErrorHandler.INSTANCE, error, context, null, 4, null);
                                }
                        );
        disposables.add(disposable);
    }

    public final void loadRepaymentsParameters(Context context, String dossierNumber, String type) {
        // Same pipeline as the fer load, but it drives the general loading indicator, which
        // submitRepaymentsFer also uses.
        Disposable disposable =
                ApiServiceProvider.INSTANCE.getRepository(context)
                        .getRepaymentsParameters(dossierNumber, type)
                        .subscribeOn(Schedulers.io())
                        .doOnSubscribe(disposable1 -> {
                            if (view != null) {
                                view.showLoading();
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                result -> {
                                    if (view != null) {
                                        view.hideLoading();
                                    }
                                    view.showRepaymentsParameters(result);
                                },
                                error -> {
                                    view.hideLoading();
                                    ErrorHandler.showError$default(ErrorHandler.INSTANCE, error, context, null, 4, null);
                                }
                        );
        disposables.add(disposable);
    }

    public final void submitRepaymentsFer(Context context, String dossierNumber, RepaymentsFerRequest repaymentsFerRequest) {
        // The success callback ignores the response value and only tells the view the submission
        // worked, then hides the general indicator.
        Disposable disposable = ApiServiceProvider.INSTANCE.getRepository(context).submitRepaymentsFer(dossierNumber, repaymentsFerRequest)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable1 -> {
                    if (view != null) {
                        view.showLoading();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        result -> {
                            view.showSubmitSuccess();
                            view.hideLoading();
                        },
                        error -> {
                            view.hideLoading();
                            ErrorHandler.showError$default(ErrorHandler.INSTANCE, error, context, null, 4, null);
                        }
                );
        disposables.add(disposable);

    }
}
