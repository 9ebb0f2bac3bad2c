package login;

import android.content.Context;
import android.util.Log;

import com.beltetro.android.api.pojo.requests.ConfirmationSmsRequest;
import com.beltetro.android.api.pojo.requests.LoginRequest;
import com.beltetro.android.api.pojo.response.ConfirmationSmsResponse;
import com.beltetro.android.api.pojo.response.LoginResponse;

import app.api.ApiServiceProvider;
import app.util.AppUtils;
import app.util.ErrorHandler;

import base.BasePresenter;
import base.BaseView;

import java.text.SimpleDateFormat;
import java.util.Date;

import hh.k_2;

import jj.h_2;

import xf.b_2;
import xf.c_2;

/**
 * Drives the login and SMS confirmation requests. Every subscription created here is added to
 * disposables.
 */
public class LoginPresenter<T> extends BasePresenter<LoginView> {

    private final b_2 disposables = new b_2();

    /**
     * Receives the c_2 handle rather than a result, and only shows progress.
     */
    private static void onLoginFinished(LoginPresenter presenter, c_2 disposable) {
        k_2.f(presenter, "this$0");
        // The view may be null, so each call on it is guarded.
        LoginView view = (LoginView) presenter.getView();
        if (view != null) {
            view.showProgress();
        }
    }

    private static void onLoginSuccess(LoginPresenter presenter, LoginResponse result) {
        k_2.f(presenter, "this$0");
        LoginView view = (LoginView) presenter.getView();
        if (view != null) {
            view.hideProgress();
        }
        // The view is fetched again here. A response without a confirmation id only hides progress
        // and shows nothing else.
        if (result.getConfirmationId() != null && (view = (LoginView) presenter.getView()) != null) {
            view.showConfirmation(result.getConfirmationId());
        }
    }

    private static void onLoginError(LoginPresenter presenter, Context context, Throwable error) {
        k_2.f(presenter, "this$0");
        k_2.f(context, "$context");
        LoginView view = (LoginView) presenter.getView();
        if (view != null) {
            view.hideProgress();
        }

        // For h_2 errors the view shows the parsed message; every other error goes to ErrorHandler
        // instead.
        if (error instanceof h_2) {
            view = (LoginView) presenter.getView();
            if (view != null) {
                view.showError(ErrorHandler.INSTANCE.parseErrorMessage((h_2) error, context));
            }
        } else {
            ErrorHandler errorHandler = ErrorHandler.INSTANCE;
            k_2.e(error, "error");
            // Mask 4 sets bit 2, so the third parameter takes its default and the null passed
            // there is ignored.
            ErrorHandler.showError$default(errorHandler, error, context, null, 4, null);
        }
    }

    private static void onConfirmationFinished(LoginPresenter presenter, c_2 disposable) {
        k_2.f(presenter, "this$0");
         LoginView view = (LoginView) presenter.getView();
        if (view != null) {
            view.showProgress();
        }
    }

    /**
     * Unlike the login handlers, there is no null check on the view here. The order is: show the
     * result, hide progress, then call onConfirmationDone. The view is re-read before each call.
     */
    private static void onConfirmationSuccess(LoginPresenter presenter, ConfirmationSmsResponse result) {
        k_2.f(presenter, "this$0");
        BaseView view = presenter.getView();
        k_2.c(view);
        LoginView loginView = (LoginView) view;
        k_2.e(result, "result");
        loginView.showConfirmationResult(result);
        view = presenter.getView();
        k_2.c(view);
        ((LoginView) view).hideProgress();
        view = presenter.getView();
        k_2.c(view);
        ((LoginView) view).onConfirmationDone();
    }

    private static void onConfirmationError(LoginPresenter presenter, Context context, Throwable error) {
        k_2.f(presenter, "this$0");
        k_2.f(context, "$context");

        // Logs the local time of the failure in 12-hour format, with no AM/PM marker.
        Log.i("time_confirm", new SimpleDateFormat("hh:mm:ss").format(new Date()));
        BaseView baseView = presenter.getView();
        k_2.c(baseView);
        ((LoginView) baseView).hideProgress();

        // Errors other than h_2 produce no message here; only progress is hidden.
        if (error instanceof h_2) {
            LoginView view = (LoginView) presenter.getView();
            if (view != null) {
                view.showError(ErrorHandler.INSTANCE.parseErrorMessage((h_2) error, context));
            }
        }
    }

    /**
     * Sends the credentials together with device info. The result is delivered to the view through
     * the static handlers above.
     */
    public final void login(String login, String password, Context context) {
        k_2.f(login, "login");
        k_2.f(password, "password");
        k_2.f(context, "context");

        LoginRequest request = new LoginRequest();
        request.setDeviceInfo(AppUtils.buildDeviceInfo(context));
        // This needs the device info set on the line above, because it is read back through
        // getDeviceInfo.
        request.getDeviceInfo().setMobileSdkData(AppUtils.collectDeviceInfo(context));
        request.setLogin(login);
        request.setPassword(password);

        // A new service is created on every call from the given context.
        c_2 disposable = ApiServiceProvider.Companion.createService(context)
                .login(request)
                .O(qg.a_2.c())
                .k((subscription) -> {
                    onLoginFinished(this, subscription);
                })
                .z(wf.a_2.a())
                .K(
                        (result) -> {
                            onLoginSuccess(this, result);
                        },
                        (error) -> {
                            onLoginError(this, context, error);
                        }
                );

        k_2.e(disposable, "repository\n            .…          }\n            )");
        // The subscription is kept so it can be disposed together with the others.
        disposables.a(disposable);
    }

    public final void confirmSms(Context context, String code, String confirmationId) {
        k_2.f(context, "context");
        k_2.f(code, "code");
        k_2.f(confirmationId, "confirmationId");

        ConfirmationSmsRequest request = new ConfirmationSmsRequest();
        request.setCode(code);
        request.setConfirmationId(confirmationId);
        request.setDeviceInfo(AppUtils.buildDeviceInfo(context));
        // This needs the device info set just above, because it is read back through
        // getDeviceInfo.
        request.getDeviceInfo().setMobileSdkData(AppUtils.collectDeviceInfo(context));

        c_2 disposable = ApiServiceProvider.Companion.createService(context)
                .confirmSms(request)
                .O(qg.a_2.c())
                .k((subscription) -> {
                    onConfirmationFinished(this, subscription);
                })
                .z(wf.a_2.a())
                .K(
                        (result) -> {
                           onConfirmationSuccess(this, result);
                        },
                        (error) -> {
                            onConfirmationError(this, context, error);
                        }
                );

        k_2.e(disposable, "repository\n            .…          }\n            )");
        disposables.a(disposable);
    }

}
