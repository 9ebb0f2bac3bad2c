/*
 * Runs three login-related API calls: fetching Sber ID parameters, password login and Sber login.
 * Each result goes to the attached LoginView. Every call subscribes on the io scheduler, observes
 * on the Android main thread and adds its subscription to one CompositeDisposable, which
 * detachView clears together with the view reference. Most callbacks skip a missing view, but both
 * handlers of login call enableButtons through a non-null check and so require an attached view.
 * loginSber reads the session id from LoginSession, so that id must be set before loginSber is
 * called.
 */
package app.login2;

import android.content.Context;

import com.beltetro.android.api.pojo.requests.LoginRequest;
import com.beltetro.android.api.pojo.requests.LoginSberRequest;
import com.beltetro.android.api.pojo.response.ErrorResponse;
import com.beltetro.android.api.pojo.response.LoginResponse;
import com.beltetro.android.api.pojo.response.SberIdParamsResponse;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.HttpException;

import com.google.gson.Gson;

import app.api.ApiServiceProvider;

import app.util.AppUtils;
import app.util.ErrorHandler;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.android.schedulers.AndroidSchedulers;

import okhttp3.ResponseBody;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class LoginPresenter<V extends LoginView> {
    private V view;
    /**
     * Cleared rather than disposed in detachView, so the same container still accepts
     * subscriptions after a later attachView.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();


    public final void attachView(V view) {
        Intrinsics.checkNotNullParameter(view, "view");
        this.view = view;
    }

    /**
     * Drops the attached view and cancels pending requests. A later attachView makes the
     * presenter usable again.
     */
    public final void detachView() {
        this.view = null;
        // clear cancels the current requests but leaves the container open. After dispose, RxJava
        // would dispose every later subscription at the moment it is added.
        disposables.clear();
    }


    /**
     * The platform string "android" is sent as the request argument. The result reaches
     * showSberIdParams only while a view is attached, and errors go to ErrorHandler whether or not
     * a view is attached.
     */
    public final void getSberIdParams(final Context context) {
        Intrinsics.checkNotNullParameter(context, "context");

        Disposable disposable = ApiServiceProvider.instance.createService(context).getSberIdParams("android")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((response) -> {
                    Intrinsics.checkNotNullParameter(this, "this$0");
                    LoginView loginView = this.view;
                    if (loginView != null)
                    {
                        Intrinsics.checkNotNullExpressionValue(response, "result");
                        loginView.showSberIdParams(response);
                        return;
                    }
                    return;
                }, (e) -> {
                    Intrinsics.checkNotNullParameter(context, "$context");
                    ErrorHandler errorHandler = ErrorHandler.INSTANCE;
                    Intrinsics.checkNotNullExpressionValue(e, "error");
                    // mask 4: the third argument takes its default value
                    ErrorHandler.showError$default(errorHandler, e, context, null, 4, null);
                });
        Intrinsics.checkNotNullExpressionValue(disposable, "repository.getSberIDPara\u2026, context)\n            })");
        disposables.add(disposable);
    }

    public final void login(String login, String password, final Context context) {
        Intrinsics.checkNotNullParameter(login, "login");
        Intrinsics.checkNotNullParameter(password, "password");
        Intrinsics.checkNotNullParameter(context, "context");

        LoginRequest loginRequest = new LoginRequest();
        // Device details from AppUtils go into the request body next to the credentials.
        loginRequest.setDeviceInfo(AppUtils.buildDeviceInfo(context));
        // This must come after setDeviceInfo, because it writes into the device info that
        // getDeviceInfo returns here.
        loginRequest.getDeviceInfo().setMobileSdkData(AppUtils.collectDeviceInfo(context));
        loginRequest.setLogin(login);
        loginRequest.setPassword(password);
        Disposable disposable =
                ApiServiceProvider
                        .instance
                        .createService(context)
                        .login(loginRequest)
                        .subscribeOn(Schedulers.io())
                        .doOnSubscribe((c) -> {
                            // This runs on the thread that calls login, not on io. doOnSubscribe
                            // sits below subscribeOn, and subscribeOn signals onSubscribe before
                            // it switches threads.
                            Intrinsics.checkNotNullParameter(this, "this$0");
                            V view = this.view;
                            if (view != null)
                                view.showLoading();
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe((response) -> {
                            Intrinsics.checkNotNullParameter(this, "this$0");
                            LoginView loginView = this.view;
                            // Loading is hidden before the outcome is shown, so the view never
                            // shows the result while still displaying the indicator.
                            if (loginView != null)
                                loginView.hideLoading();
                            // A null confirmationId means the server finished the login and
                            // returned an auth. Otherwise a further confirmation step is shown,
                            // keyed by that id.
                            if (response.getConfirmationId() == null) {
                                LoginView view2 = this.view;
                                if (view2 != null)
                                    view2.showAuth(response.getAuth());
                            } else {
                                LoginView view3 = this.view;
                                if (view3 != null)
                                    view3.showConfirmation(response.getConfirmationId());
                            }
                            V view5 = this.view;
                            // This runs after either branch and throws NullPointerException if the
                            // view was detached before the response arrived.
                            Intrinsics.checkNotNull(view5);
                            view5.enableButtons();
                        }, (e) -> {
                            Intrinsics.checkNotNullParameter(this, "this$0");
                            Intrinsics.checkNotNullParameter(context, "$context");
                            V view = this.view;
                            // The error path also calls enableButtons first and requires an
                            // attached view. Only then does it hide the loading indicator.
                            Intrinsics.checkNotNull(view);
                            view.enableButtons();
                            LoginView loginView = this.view;
                            if (loginView != null)
                                loginView.hideLoading();
                            if (e instanceof HttpException) {
                                    Gson gson = new Gson();
                                    // errorBody may be null. Gson returns null for a null JSON
                                    // string, so a missing body falls through to the generic error
                                    // below.
                                    ResponseBody responseBody = ((HttpException) e).response().errorBody();
                                    Object forResponse;
                                    try {
                                        forResponse = gson.fromJson(responseBody != null ? responseBody.string() : null, ErrorResponse.class);
                                    } catch (Exception parseError) {
                                        // Any failure while reading or parsing the body is treated
                                        // the same as having no ErrorResponse.
                                        forResponse = null;
                                    }
                                    // The generic ErrorHandler message is used when the body is
                                    // missing or unparseable, or when it has no error object. The
                                    // return skips the view-specific messages.
                                    if (forResponse == null || ((ErrorResponse) forResponse).getError() == null) {
                                        ErrorHandler.showError$default(ErrorHandler.INSTANCE, e, context, null, 4, null);
                                        return;
                                    }
                                    Intrinsics.checkNotNullExpressionValue(forResponse, "Gson().fromJson(\n       \u2026ava\n                    )");
                                    ErrorResponse errorResponse = (ErrorResponse) forResponse;
                                    // Only the exact code string "403010" goes to
                                    // showWrongCodeError. Any other code, or a null code, goes to
                                    // showError with the server's message.
                                    boolean code403010 = Intrinsics.areEqual(errorResponse.getError().getCode(), "403010");
                                    LoginView loginView1 = this.view;
                                    if (code403010) {
                                        if(loginView1 != null) {
                                            loginView1.showWrongCodeError(errorResponse.getError().getMessage());
                                        }
                                    } else {
                                        if(loginView1 != null) {
                                            loginView1.showError(errorResponse.getError().getMessage());
                                        }
                                    }
                            } else {
                                ErrorHandler errorHandler = ErrorHandler.INSTANCE;
                                Intrinsics.checkNotNullExpressionValue(e, "error");
                                ErrorHandler.showError$default(errorHandler, e, context, null, 4, null);
                            }
                        });
        Intrinsics.checkNotNullExpressionValue(disposable, "repository.login(loginRe\u2026         }\n            })");
        disposables.add(disposable);
    }

    /**
     * authCode and state are forwarded unchanged. The request also carries the session id and
     * device info, but unlike login it does not include the SDK data.
     */
    public final void loginSber(final Context context, String authCode, String state) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(authCode, "authCode");
        Intrinsics.checkNotNullParameter(state, "state");

        LoginSberRequest loginSberRequest = new LoginSberRequest();
        // getLoginSessionId throws when no id was set, so in that case the caller gets the
        // exception before any request is made.
        loginSberRequest.setLoginSessionId(LoginSession.INSTANCE.getLoginSessionId());
        loginSberRequest.setAuthCode(authCode);
        loginSberRequest.setState(state);
        loginSberRequest.setDeviceInfo(AppUtils.buildDeviceInfo(context));
        Disposable disposable = ApiServiceProvider.instance.createService(context).loginSber(loginSberRequest)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((response) -> {
                    Intrinsics.checkNotNullParameter(this, "this$0");
                    String confirmationId = response.getConfirmationId();
                    LoginView loginView = this.view;
                    // This mirrors login's split: a null confirmationId means a finished Sber
                    // auth, otherwise a Sber confirmation step. It shows no loading indicator and
                    // does not call enableButtons.
                    if (confirmationId == null) {
                        if (loginView != null) {
                            loginView.showSberAuth(response.getAuth());
                            return;
                        }
                        return;
                    } else if (loginView != null) {
                        loginView.showSberConfirmation(response.getConfirmationId());
                        return;
                    } else {
                        return;
                    }
                }, (e) -> {
                    // Errors skip the view entirely and only go to ErrorHandler with its default
                    // options.
                    Intrinsics.checkNotNullParameter(context, "$context");
                    ErrorHandler errorHandler = ErrorHandler.INSTANCE;
                    Intrinsics.checkNotNullExpressionValue(e, "error");
                    ErrorHandler.showError$default(errorHandler, e, context, null, 4, null);
                });
        Intrinsics.checkNotNullExpressionValue(disposable, "repository.postSberLogin\u2026, context)\n            })");
        disposables.add(disposable);
    }

}
