/*
 * Runs a two-step sign-in. login sends the credentials with device data and, when the response
 * carries a confirmation id, hands that id to the view; confirmSms then sends the SMS code
 * together with that id. Both calls run their request on the io scheduler, show progress on
 * subscribe, and deliver results and errors on the main thread to static handlers. The handlers
 * re-read the view each time, since it may have been detached by then. A ResendCountdown feeds the
 * remaining time to the view and shows the resend actions when it ends; it is started and
 * cancelled through the two public methods at the end.
 */
package login;

import app.presenter.ResendCountdown;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import android.content.Context;
import android.util.Log;

import com.beltetro.android.api.pojo.requests.ConfirmationSmsRequest;
import com.beltetro.android.api.pojo.requests.LoginRequest;
import com.beltetro.android.api.pojo.response.ConfirmationSmsResponse;
import com.beltetro.android.api.pojo.response.LoginResponse;

import app.api.ApiServiceProvider;
import app.util.AppUtils;
import app.util.ErrorHandler;

import app.presenter.BasePresenter;
import app.mvp.BaseView;

import java.text.SimpleDateFormat;
import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.HttpException;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Drives the login and SMS confirmation requests. Every subscription created here is added to
 * disposables, the base's, which detachView clears.
 */
public class LoginPresenter<T> extends BasePresenter<LoginView> {

    private final CompositeDisposable disposables = getDisposables();

    /**
     * Receives the Disposable handle rather than a result, and only shows progress.
     */
    private static void onLoginFinished(LoginPresenter presenter, Disposable disposable) {
        Intrinsics.checkNotNullParameter(presenter, "this$0");
        LoginView view = (LoginView) presenter.getView();
        if (view != null) {
            view.showProgress();
        }
    }

    private static void onLoginSuccess(LoginPresenter presenter, LoginResponse result) {
        Intrinsics.checkNotNullParameter(presenter, "this$0");
        LoginView view = (LoginView) presenter.getView();
        if (view != null) {
            view.hideProgress();
        }
        // The view is fetched again rather than reused. With no confirmation id, progress is
        // hidden and nothing further happens.
        if (result.getConfirmationId() != null && (view = (LoginView) presenter.getView()) != null) {
            view.showConfirmation(result.getConfirmationId());
        }
    }

    private static void onLoginError(LoginPresenter presenter, Context context, Throwable error) {
        Intrinsics.checkNotNullParameter(presenter, "this$0");
        Intrinsics.checkNotNullParameter(context, "$context");
        // Progress is hidden first for any error, whichever branch then reports it.
        LoginView view = (LoginView) presenter.getView();
        if (view != null) {
            view.hideProgress();
        }

        // For HttpException errors the view shows the parsed message; every other error goes to ErrorHandler
        // instead.
        if (error instanceof HttpException) {
            view = (LoginView) presenter.getView();
            if (view != null) {
                // If the view was detached, a parsed HTTP error is dropped, while the other branch
                // still reports through ErrorHandler using only the context.
                view.showError(ErrorHandler.INSTANCE.parseErrorMessage((HttpException) error, context));
            }
        } else {
            ErrorHandler errorHandler = ErrorHandler.INSTANCE;
            Intrinsics.checkNotNullExpressionValue(error, "error");
            // showError$default is the Kotlin default-argument bridge: mask 4 marks the third
            // parameter as defaulted, so the null passed for it is ignored.
            ErrorHandler.showError$default(errorHandler, error, context, null, 4, null);
        }
    }

    private static void onConfirmationFinished(LoginPresenter presenter, Disposable disposable) {
        Intrinsics.checkNotNullParameter(presenter, "this$0");
         // Does the same as the login subscribe handler, for the SMS request.
         LoginView view = (LoginView) presenter.getView();
        if (view != null) {
            view.showProgress();
        }
    }

    private static void onConfirmationSuccess(LoginPresenter presenter, ConfirmationSmsResponse result) {
        Intrinsics.checkNotNullParameter(presenter, "this$0");
        BaseView view = presenter.getView();
        // Each view call is guarded by a fresh getView. Once the view is gone the remaining steps
        // are skipped, so the order is: result shown, then progress hidden, then
        // onConfirmationDone.
        if (view == null) return;
        LoginView loginView = (LoginView) view;
        Intrinsics.checkNotNullExpressionValue(result, "result");
        loginView.showConfirmationResult(result);
        view = presenter.getView();
        if (view == null) return;
        ((LoginView) view).hideProgress();
        view = presenter.getView();
        if (view == null) return;
        ((LoginView) view).onConfirmationDone();
    }

    private static void onConfirmationError(LoginPresenter presenter, Context context, Throwable error) {
        Intrinsics.checkNotNullParameter(presenter, "this$0");
        Intrinsics.checkNotNullParameter(context, "$context");

        // Logs the local clock time of the failure in 12-hour form, with no AM or PM marker.
        Log.i("time_confirm", new SimpleDateFormat("hh:mm:ss").format(new Date()));
        BaseView baseView = presenter.getView();
        if (baseView != null) {
            ((LoginView) baseView).hideProgress();
        }

        // Errors other than HttpException go to ErrorHandler, as in the login flow.
        if (error instanceof HttpException) {
            LoginView view = (LoginView) presenter.getView();
            if (view != null) {
                view.showError(ErrorHandler.INSTANCE.parseErrorMessage((HttpException) error, context));
            }
        } else {
            ErrorHandler.showError$default(ErrorHandler.INSTANCE, error, context, null, 4, null);
        }
    }

    public final void login(String login, String password, Context context) {
        Intrinsics.checkNotNullParameter(login, "login");
        Intrinsics.checkNotNullParameter(password, "password");
        Intrinsics.checkNotNullParameter(context, "context");

        // A fresh request is built on every call; nothing is reused between attempts.
        LoginRequest request = new LoginRequest();
        // The device info object must be set before getDeviceInfo is read back to attach the SDK
        // data to it.
        request.setDeviceInfo(AppUtils.buildDeviceInfo(context));
        request.getDeviceInfo().setMobileSdkData(AppUtils.collectDeviceInfo(context));
        request.setLogin(login);
        request.setPassword(password);

        // The request runs on the io scheduler. Because doOnSubscribe sits after subscribeOn,
        // showProgress runs at once on the thread calling login. observeOn then moves the success
        // and error callbacks to the main thread, where the view is touched.
        Disposable disposable = ApiServiceProvider.instance.createService(context)
                .login(request)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe((subscription) -> {
                    onLoginFinished(this, subscription);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        (result) -> {
                            onLoginSuccess(this, result);
                        },
                        (error) -> {
                            onLoginError(this, context, error);
                        }
                );

        Intrinsics.checkNotNullExpressionValue(disposable, "repository\n            .…          }\n            )");
        disposables.add(disposable);
    }

    public final void confirmSms(Context context, String code, String confirmationId) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(code, "code");
        Intrinsics.checkNotNullParameter(confirmationId, "confirmationId");

        ConfirmationSmsRequest request = new ConfirmationSmsRequest();
        request.setCode(code);
        request.setConfirmationId(confirmationId);
        request.setDeviceInfo(AppUtils.buildDeviceInfo(context));
        // Same order as in login: device info first, then its SDK data.
        request.getDeviceInfo().setMobileSdkData(AppUtils.collectDeviceInfo(context));

        // Same chain as login, routed to the SMS handlers.
        Disposable disposable = ApiServiceProvider.instance.createService(context)
                .verifyLoginSms(request)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe((subscription) -> {
                    onConfirmationFinished(this, subscription);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        (result) -> {
                           onConfirmationSuccess(this, result);
                        },
                        (error) -> {
                            onConfirmationError(this, context, error);
                        }
                );

        Intrinsics.checkNotNullExpressionValue(disposable, "repository\n            .…          }\n            )");
        disposables.add(disposable);
    }

    /**
     * The wait before the code may be sent again: the view shows the time left, then the resend
     * link.
     */
    private final ResendCountdown countdown = new ResendCountdown(new ResendCountdown.Listener() {
        @Override
        public void onTick(long millisLeft) {
            // Runs on each countdown tick; the view is looked up every time, since it may be
            // detached while the countdown runs.
            LoginView view = getView();
            if (view != null) {
                view.updateCountdown(millisLeft);
            }
        }

        @Override
        public void onFinish() {
            LoginView view = getView();
            if (view != null) {
                // The listener calls getView on the enclosing presenter, so it reaches whichever
                // view is attached at that moment.
                view.showActions();
            }
        }
    });

    /**
     * Stops the resend countdown: a new confirmation id has come, or the confirmation is done.
     */
    public final void resetState() {
        countdown.cancel();
    }

    /**
     * Drops the running countdown and starts it again from the full time, as the screen goes back
     * to waiting for the code.
     */
    public final void clearDisposables() {
        countdown.start();
    }
}
