/*
 * Drives the code-entry step of password recovery for a PasswordRecoveryView. It sends the request
 * for a new code and the code confirmation as RxJava calls, and reports loading, errors and
 * results back to the view. Both calls subscribe on the io scheduler, deliver on the Android main
 * thread and are held in one CompositeDisposable. A ResendCountdown reports its ticks and its end
 * to the view. detachView is the shared stop point: it cancels the countdown and disposes every
 * pending call, and every callback checks getView() for null before touching the view.
 */
package passwordrecovery;

import app.presenter.ResendCountdown;

import android.content.Context;

import app.api.ApiFacade;
import app.api.ApiServiceProvider;

import app.presenter.BasePresenter;

import app.util.ErrorHandler;

import com.beltetro.android.api.pojo.requests.ConfirmationRecoveryPasswordRequest;
import com.beltetro.android.api.pojo.requests.PasswordRecoveryRequest;
import com.beltetro.android.api.pojo.response.ConfirmationIDResponse;
import com.beltetro.android.api.pojo.response.RecoveryPasswordResponse;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.HttpException;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class PasswordRecoveryPresenter<T> extends BasePresenter<PasswordRecoveryView> {
    /**
     * Collects every in-flight request so that detachView can dispose them together.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Set by the fragment in initPresenter; getRepository throws while it is unset.
     */
    public ApiFacade repository;

    public final ApiFacade getRepository() {
        ApiFacade apiFacade = this.repository;
        if (apiFacade != null) {
            return apiFacade;
        }
        Intrinsics.throwUninitializedPropertyAccessException("repository");
        return null;
    }

    public final void setRepository(ApiFacade apiFacade) {
        Intrinsics.checkNotNullParameter(apiFacade, "<set-?>");
        this.repository = apiFacade;
    }

    public final void requestPasswordRecovery(String login, Context context) {
        Intrinsics.checkNotNullParameter(login, "login");
        Intrinsics.checkNotNullParameter(context, "context");
        PasswordRecoveryRequest passwordRecoveryRequest = new PasswordRecoveryRequest();
        passwordRecoveryRequest.setLogin(login);
        // Builds a new service from the context instead of using repository. doOnSubscribe sits
        // below subscribeOn, so showLoading runs on the thread that calls subscribe. Replies are
        // observed on the main thread so the callbacks can touch views.
        Disposable disposable = ApiServiceProvider.instance.createService(context).requestPasswordRecovery(passwordRecoveryRequest).subscribeOn(Schedulers.io()).doOnSubscribe(subscription -> onConfirmationRequestStarted(subscription)).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> onConfirmationSuccess(response), error -> onConfirmationFailure(context, error));
        Intrinsics.checkNotNullExpressionValue(disposable, "repository.passwordRecov\u2026         }\n            })");
        // Added to the composite so that a detach before the reply stops the callbacks from
        // running.
        this.disposables.add(disposable);
    }

    private final void onConfirmationRequestStarted(Disposable disposable) {
        PasswordRecoveryView passwordRecoveryView = getView();
        if (passwordRecoveryView != null) {
            passwordRecoveryView.showLoading();
        }
    }

    private final void onConfirmationSuccess(ConfirmationIDResponse confirmationIDResponse) {
        PasswordRecoveryView passwordRecoveryView = getView();
        if (passwordRecoveryView != null) {
            passwordRecoveryView.hideLoading();
        }
        PasswordRecoveryView passwordRecoveryView2 = getView();
        if (passwordRecoveryView2 != null) {
            // Hands the new confirmation id to the view, which then submits codes against it.
            passwordRecoveryView2.onConfirmationIdReceived(confirmationIDResponse.getConfirmationId());
        }
    }

    private final void onConfirmationFailure(Context context, Throwable error) {
        PasswordRecoveryView passwordRecoveryView = getView();
        if (passwordRecoveryView != null) {
            passwordRecoveryView.hideLoading();
        }
        // Errors of type HttpException become a message on the code field. If no view is attached, the error
        // is dropped with no fallback.
        if (error instanceof HttpException) {
            PasswordRecoveryView passwordRecoveryView2 = getView();
            if (passwordRecoveryView2 != null) {
                passwordRecoveryView2.showError(ErrorHandler.INSTANCE.getErrorMessage((HttpException) error, context));
                return;
            }
            return;
        }
        ErrorHandler errorHandler = ErrorHandler.INSTANCE;
        Intrinsics.checkNotNullExpressionValue(error, "error");
        // Errors of any other type go to ErrorHandler with the context, whether or not a view is
        // attached.
        ErrorHandler.handleError$default(errorHandler, error, context, null, 4, null);
    }

    public final void submitRecoveryCode(String code, String confirmationId, Context context) {
        Intrinsics.checkNotNullParameter(code, "code");
        Intrinsics.checkNotNullParameter(confirmationId, "confirmationId");
        Intrinsics.checkNotNullParameter(context, "context");
        ConfirmationRecoveryPasswordRequest confirmationRecoveryPasswordRequest = new ConfirmationRecoveryPasswordRequest();
        confirmationRecoveryPasswordRequest.setCode(code);
        confirmationRecoveryPasswordRequest.setConfirmationId(confirmationId);
        // Uses the same scheduling as the resend request, but goes through repository, which must
        // be set first.
        Disposable disposable = getRepository().confirmRecoveryPassword(confirmationRecoveryPasswordRequest).subscribeOn(Schedulers.io()).doOnSubscribe(subscription -> onRecoveryRequestStarted(subscription)).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> onRecoverySuccess(response), error -> onRecoveryFailure(context, error));
        Intrinsics.checkNotNullExpressionValue(disposable, "repository.passwordRecov\u2026     }\n                })");
        this.disposables.add(disposable);
    }

    private final void onRecoveryRequestStarted(Disposable disposable) {
        PasswordRecoveryView passwordRecoveryView = getView();
        if (passwordRecoveryView != null) {
            passwordRecoveryView.showLoading();
        }
    }

    private final void onRecoverySuccess(RecoveryPasswordResponse recoveryPasswordResponse) {
        PasswordRecoveryView passwordRecoveryView = getView();
        if (passwordRecoveryView != null) {
            passwordRecoveryView.hideLoading();
        }
        // Order matters: the view stores the token in onPasswordRecovered before
        // onRecoveryComplete detaches and navigates away.
        PasswordRecoveryView passwordRecoveryView2 = getView();
        if (passwordRecoveryView2 != null) {
            Intrinsics.checkNotNullExpressionValue(recoveryPasswordResponse, "result");
            passwordRecoveryView2.onPasswordRecovered(recoveryPasswordResponse);
        }
        PasswordRecoveryView passwordRecoveryView3 = getView();
        if (passwordRecoveryView3 != null) {
            passwordRecoveryView3.onRecoveryComplete();
        }
    }

    private final void onRecoveryFailure(Context context, Throwable error) {
        PasswordRecoveryView passwordRecoveryView = getView();
        if (passwordRecoveryView != null) {
            passwordRecoveryView.hideLoading();
        }
        // Uses the same split as onConfirmationFailure: HTTP errors become a field message, and
        // all other errors go to ErrorHandler.
        if (error instanceof HttpException) {
            PasswordRecoveryView passwordRecoveryView2 = getView();
            if (passwordRecoveryView2 != null) {
                passwordRecoveryView2.showError(ErrorHandler.INSTANCE.getErrorMessage((HttpException) error, context));
                return;
            }
            return;
        }
        ErrorHandler errorHandler = ErrorHandler.INSTANCE;
        Intrinsics.checkNotNullExpressionValue(error, "error");
        ErrorHandler.handleError$default(errorHandler, error, context, null, 4, null);
    }

    /**
     * The wait before a new code may be requested: the view shows the time left, then the resend
     * controls.
     */
    private final ResendCountdown countdown = new ResendCountdown(new ResendCountdown.Listener() {
        @Override
        public void onTick(long millisLeft) {
            // A tick arriving while no view is attached is skipped rather than queued.
            PasswordRecoveryView view = getView();
            if (view != null) {
                view.updateTimer(millisLeft);
            }
        }

        @Override
        public void onFinish() {
            PasswordRecoveryView view = getView();
            if (view != null) {
                view.onTimerFinished();
            }
        }
    });

    /** Starts (or restarts) the resend countdown. */
    public final void startTimer() {
        countdown.start();
    }

    /** Stops the countdown and pending requests along with the view. */
    @Override
    public void detachView() {
        // Cancelling here covers a detach from onRecoveryComplete as well as one from
        // onDestroyView.
        countdown.cancel();
        // clear() rather than dispose(), so the composite can still take new requests if a view
        // attaches again.
        disposables.clear();
        super.detachView();
    }
}
