/*
 * Sends a rating with its comment and score type to the server and reports the outcome to a
 * ClickCallback held through a weak reference. When the request subscribes, the callback is reset.
 * On success it is cancelled and then submitted; on failure it is cancelled and the error is shown
 * through ErrorHandler. Every request joins one CompositeDisposable, which detach clears along
 * with the reference.
 */
package rating;

import android.content.Context;

import com.beltetro.android.api.pojo.requests.RateRequest;
import com.beltetro.android.api.pojo.response.SuccesfulResponse;

import app.api.ApiFacade;
import app.api.ApiServiceProvider;
import app.util.ErrorHandler;

import common.callback.ClickCallback;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public final class RatePresenter {

    /**
     * Weak, so the presenter does not keep the callback alive; each handler reads it afresh and
     * skips it once it has been cleared.
     */
    private final WeakReference<ClickCallback> viewRef;

    private final ApiFacade repository;

    private final CompositeDisposable disposables;

    private final Context context;

    public RatePresenter(final ClickCallback rateAppCommentView, final Context context) {
        this.context = context;
        this.viewRef = new WeakReference<>(rateAppCommentView);
        // Created once here and reused for every submission.
        this.repository = ApiServiceProvider.instance.createService(context);
        this.disposables = new CompositeDisposable();
    }

    /**
     * Drops the view reference and cancels any pending request, so its callbacks no longer run.
     */
    public void detach() {
        this.viewRef.clear();
        this.disposables.clear();
    }

    public void submitRating(final String dossierNumber,
                             final String comment,
                             final String scoreType) {

        Observable<SuccesfulResponse> single = repository
                .postRate(new RateRequest(dossierNumber, comment, scoreType));

        Disposable disposable = single
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(showLoading())
                .subscribe(
                        onRatingSucceeded(),
                        onRatingError()
                );

        disposables.add(disposable);
    }

    // callbacks

    private Consumer<SuccesfulResponse> onRatingSucceeded() {
        return new Consumer<SuccesfulResponse>() {
            @Override
            public void accept(SuccesfulResponse response) throws Exception {
                ClickCallback view = viewRef.get();
                if (view != null) {
                    view.onCancel();
                }

                // Read again after onCancel, so onSubmit is skipped if the reference was cleared
                // in the meantime.
                ClickCallback currentView = viewRef.get();
                if (currentView != null) { currentView.onSubmit(); }
            }
        };
    }

    private Consumer<Throwable> onRatingError() {
        return new Consumer<Throwable>() {
            @Override
            public void accept(Throwable error) throws Exception {
                ClickCallback view = viewRef.get();
                if (view != null) {
                    view.onCancel();
                }
                // Not reached once detach has cancelled the request.
                ErrorHandler.showError$default(ErrorHandler.INSTANCE, error, context, null, 4, null);
            }
        };
    }


    /**
     * Runs when the request is subscribed and calls onReset on the callback if it can still be
     * reached.
     */
    private Consumer<Disposable> showLoading() {
        return new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                ClickCallback view = viewRef.get();
                if (view != null) {
                    view.onReset();
                }
            }
        };
    }
}
