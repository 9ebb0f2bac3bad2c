/*
 * Drives a client verification screen. verifyClient sends the verification request and hands the
 * returned creation id to the view, and sendVerificationCode asks the server to send a code. A
 * ResendCountdown feeds the remaining time, and then the resend controls, to the view. Network
 * calls run on the io scheduler and deliver results on the main thread. Each subscription is added
 * to disposables, which getDisposables exposes to the owner. Every view call is guarded by a null
 * check, so results that reach a presenter with no view attached are dropped.
 */
package app.client;

import app.presenter.ResendCountdown;

import android.content.Context;

import app.api.ApiFacade;
import app.api.ApiServiceProvider;
import app.base.BasePresenter;
import app.util.ErrorHandler;

import com.beltetro.android.api.pojo.requests.ClientVerificationRequest;
import com.beltetro.android.api.pojo.response.CreditRequestVerificationResponse;
import com.beltetro.android.api.pojo.response.SuccesfulResponse;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.HttpException;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class CreditVerificationPresenter<T> extends BasePresenter<CreditVerificationView> {

    private final CompositeDisposable disposables = new CompositeDisposable();

    public final CompositeDisposable getDisposables() {
        return this.disposables;
    }

    /**
     * Runs when the request is subscribed, so progress is visible for the whole call. Both result
     * handlers hide it again.
     */
    private static final void onRequestStarted(CreditVerificationPresenter presenter, Disposable disposable) {
        Intrinsics.checkNotNullParameter(presenter, "this$0");
        CreditVerificationView view = (CreditVerificationView) presenter.getView();
        if (view != null) {
            view.showProgress();
        }

    }

    /**
     * Hides progress before passing on the creation id, so the screen is no longer busy when it
     * acts on the id.
     */
    private static final void onVerificationSuccess(CreditVerificationPresenter presenter, CreditRequestVerificationResponse response) {
        Intrinsics.checkNotNullParameter(presenter, "this$0");
        CreditVerificationView view = (CreditVerificationView) presenter.getView();
        if (view != null) {
            view.hideProgress();
        }

        CreditVerificationView view2 = (CreditVerificationView) presenter.getView();
        if (view2 != null) {
            view2.onCreationIdReceived(response.getCreationId());
        }

    }

    /**
     * For an HttpException, the message parsed from the response is shown by the view itself. Any
     * other throwable goes to ErrorHandler's default display.
     */
    private static final void onVerificationError(CreditVerificationPresenter presenter, Context context, Throwable error) {
        Intrinsics.checkNotNullParameter(presenter, "this$0");
        Intrinsics.checkNotNullParameter(context, "$context");
        CreditVerificationView view = (CreditVerificationView) presenter.getView();
        if (view != null) {
            view.hideProgress();
        }

        if (error instanceof HttpException) {
            CreditVerificationView view2 = (CreditVerificationView) presenter.getView();
            if (view2 != null) {
                view2.showError(ErrorHandler.INSTANCE.parseErrorMessage((HttpException) error, context));
            }
        } else {
            ErrorHandler errorHandler = ErrorHandler.INSTANCE;
            Intrinsics.checkNotNullExpressionValue(error, "error");
            // showError$default is Kotlin's default-argument bridge. The 4 sets the bit for the
            // third parameter, so ErrorHandler uses that parameter's default callback.
            ErrorHandler.showError$default(errorHandler, error, context, null, 4, null);
        }

    }

    private static final void onSendSuccess(CreditVerificationPresenter presenter, SuccesfulResponse response) {
        Intrinsics.checkNotNullParameter(presenter, "this$0");
        CreditVerificationView view = (CreditVerificationView) presenter.getView();
        if (view != null) {
            view.onCodeSent();
        }

    }

    /**
     * An HttpException from the send call produces no message and no view call. Only other
     * failures reach ErrorHandler.
     */
    private static final void onSendError(Context context, Throwable error) {
        Intrinsics.checkNotNullParameter(context, "$context");
        if (!(error instanceof HttpException)) {
            ErrorHandler errorHandler = ErrorHandler.INSTANCE;
            Intrinsics.checkNotNullExpressionValue(error, "error");
            ErrorHandler.showError$default(errorHandler, error, context, null, 4, null);

        }

    }

    /**
     * Checks both arguments, builds the API service from the context and subscribes immediately.
     * Progress is shown on subscription and hidden on either outcome.
     */
    public final void verifyClient(Context context, ClientVerificationRequest clientVerificationReques) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(clientVerificationReques, "clientVerificationReques");
        ApiFacade apiFacade = ApiServiceProvider.instance.createService(context);
        Disposable disposable = apiFacade.verifyClient(clientVerificationReques)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(it -> onRequestStarted(this, it))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onVerificationSuccess(this, response), error -> onVerificationError(this, context, error));
        Intrinsics.checkNotNullExpressionValue(disposable, "repository.creditClientV\u2026     }\n                })");
        this.disposables.add(disposable);
    }

    /**
     * Unlike verifyClient, this shows no progress. Success only tells the view that the code was
     * sent.
     */
    public final void sendVerificationCode(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        ApiFacade apiFacade = ApiServiceProvider.instance.createService(context);
        Disposable disposable = apiFacade.sendClientVerification()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onSendSuccess(this, response), error -> onSendError(context, error));


        Intrinsics.checkNotNullExpressionValue(disposable, "repository.sendClientVer\u2026     }\n                })");
        this.disposables.add(disposable);
    }

    /**
     * The wait before a new code may be requested: the view shows the time left, then the resend
     * controls.
     */
    private final ResendCountdown countdown = new ResendCountdown(new ResendCountdown.Listener() {
        @Override
        public void onTick(long millisLeft) {
            // The view is looked up on every tick, so a detached screen simply stops getting
            // updates while the countdown runs.
            CreditVerificationView view = getView();
            if (view != null) {
                view.updateCountdown(millisLeft);
            }
        }

        @Override
        public void onFinish() {
            CreditVerificationView view = getView();
            if (view != null) {
                view.showResendOptions();
            }
        }
    });

    /** Starts (or restarts) the resend countdown. */
    public final void startResendTimer() {
        countdown.start();
    }

    /** Stops the countdown along with the screen. */
    public final void stopResendTimer() {
        countdown.cancel();
    }
}
