/*
 * Runs three registration requests, register, validateLogin and validatePassword, as RxJava chains
 * and reports each stage to an attached RegistrationView. Each chain sends the request on the io
 * scheduler and shows the loader on subscribe. It then switches to the main thread and calls a
 * static callback that hides the loader and updates the view. attachView and setRepository must be
 * called first: getRepository throws while the repository is unset, and the validation callbacks
 * throw when no view is attached. The Disposable of each request is added to one
 * CompositeDisposable.
 */
package app.registration2;

import android.content.Context;

import com.beltetro.android.api.pojo.requests.RegistrationRequest;
import com.beltetro.android.api.pojo.requests.ValidateLoginRequest;
import com.beltetro.android.api.pojo.requests.ValidatePasswordRequest;
import com.beltetro.android.api.pojo.response.ErrorRegistrationResponse;
import com.beltetro.android.api.pojo.response.SuccesfulResponse;

import app.api.ApiFacade;

import app.util.ErrorHandler;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.HttpException;

import com.google.gson.Gson;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.android.schedulers.AndroidSchedulers;

import okhttp3.ResponseBody;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * V is the concrete view type; the callbacks use it only through the RegistrationView interface.
 */
public class RegistrationPresenter<V extends RegistrationView> {
    /**
     * Holds the Disposable of each request started by register, validateLogin and
     * validatePassword.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Null until attachView. The register callbacks skip a null view, but the validation callbacks
     * throw on it, except the null-checked hideLoading in the error paths.
     */
    private V view;

    /**
     * Public, and also set by setRepository. Requests read it only through getRepository.
     */
    public ApiFacade repository;

    /**
     * Called through doOnSubscribe when the chain is subscribed, before any response arrives.
     */
    private static void onRegisterStarted(RegistrationPresenter presenter, Disposable disposable) {
        Intrinsics.checkNotNullParameter(presenter, "this$0");
        RegistrationView view = presenter.view;
        if (view != null) {
            view.showLoading();
        }
    }

    /**
     * The loader is hidden before the view is told registration succeeded.
     */
    private static void onRegisterSuccess(RegistrationPresenter presenter, SuccesfulResponse response) {
        Intrinsics.checkNotNullParameter(presenter, "this$0");
        RegistrationView view = presenter.view;
        if (view != null) {
            view.hideLoading();
        }
        RegistrationView view2 = presenter.view;
        if (view2 != null) {
            view2.onRegistrationSuccess();
        }
    }

    /**
     * Every register failure, HTTP or not, goes to ErrorHandler after the loader is hidden. Unlike
     * the validation paths, there is no field-error branch and no onRequestFinished.
     */
    private static void onRegisterError(RegistrationPresenter presenter, Context context, Throwable error) {
        Intrinsics.checkNotNullParameter(presenter, "this$0");
        Intrinsics.checkNotNullParameter(context, "$context");
        RegistrationView view = presenter.view;
        if (view != null) {
            view.hideLoading();
        }
        ErrorHandler errorHandler = ErrorHandler.INSTANCE;
        Intrinsics.checkNotNullExpressionValue(error, "error");
        // Default-argument form: mask 4 leaves the third argument at its default
        ErrorHandler.handleError(errorHandler, error, context, null, 4, null);
    }

    /**
     * Unlike the register callbacks, the validation callbacks pass the view to Intrinsics.checkNotNull
     * instead of checking it for null.
     */
    private static void onValidateLoginStarted(RegistrationPresenter presenter, Disposable disposable) {
        Intrinsics.checkNotNullParameter(presenter, "this$0");
        RegistrationView view = presenter.view;
        Intrinsics.checkNotNull(view);
        view.showLoading();
    }

    /**
     * Marks the login valid and ends with onRequestFinished, the same closing call the HTTP error
     * path makes.
     */
    private static void onValidateLoginSuccess(RegistrationPresenter presenter, SuccesfulResponse response) {
        Intrinsics.checkNotNullParameter(presenter, "this$0");
        RegistrationView view = presenter.view;
        Intrinsics.checkNotNull(view);
        view.hideLoading();
        RegistrationView view2 = presenter.view;
        Intrinsics.checkNotNull(view2);
        view2.setLoginValidated(true);
        RegistrationView view3 = presenter.view;
        Intrinsics.checkNotNull(view3);
        view3.onRequestFinished();
    }

    private static void onValidateLoginError(RegistrationPresenter presenter, Context context, Throwable error) throws java.io.IOException {
        Intrinsics.checkNotNullParameter(presenter, "this$0");
        Intrinsics.checkNotNullParameter(context, "$context");
        RegistrationView view = presenter.view;
        if (view != null) {
            view.hideLoading();
        }
        RegistrationView view2 = presenter.view;
        Intrinsics.checkNotNull(view2);
        // Marked invalid before the error is inspected, so every failure leaves the login not
        // validated.
        view2.setLoginValidated(false);
        // Only an HttpException error has its payload read as ErrorRegistrationResponse. Other errors go
        // straight to ErrorHandler and never reach onRequestFinished.
        if ((error instanceof HttpException)) {
            ErrorRegistrationResponse errorRegistrationResponse = parseErrorBody((HttpException) error);
            // Only code 400014 in a parsed body shows field errors. A null body, a missing error
            // object or any other code goes to ErrorHandler, and each of these still reaches
            // onRequestFinished.
            if (errorRegistrationResponse != null && errorRegistrationResponse.getError() != null && "400014".equals(errorRegistrationResponse.getError().getCode())) {
                RegistrationView view3 = presenter.view;
                if (view3 != null) {
                    view3.showLoginErrors(errorRegistrationResponse.getError().getErrors());
                }
            } else {
                ErrorHandler.handleError(ErrorHandler.INSTANCE, error, context, null, 4, null);
            }
            RegistrationView view4 = presenter.view;
            Intrinsics.checkNotNull(view4);
            view4.onRequestFinished();
            return;
        }
        ErrorHandler errorHandler = ErrorHandler.INSTANCE;
        Intrinsics.checkNotNullExpressionValue(error, "error");
        ErrorHandler.handleError(errorHandler, error, context, null, 4, null);
    }

    /** The HTTP error's body as ErrorRegistrationResponse; null when it is missing or cannot be read. */
    private static ErrorRegistrationResponse parseErrorBody(HttpException error) {
        try {
            ResponseBody responseBody = error.response().errorBody();
            // string() consumes the body. Gson returns null for a null string, and read or parse
            // failures land in the catch.
            return new Gson().fromJson(responseBody != null ? responseBody.string() : null, ErrorRegistrationResponse.class);
        } catch (Exception e) {
            return null;
        }
    }

    private static void onValidatePasswordStarted(RegistrationPresenter presenter, Disposable disposable) {
        Intrinsics.checkNotNullParameter(presenter, "this$0");
        RegistrationView view = presenter.view;
        Intrinsics.checkNotNull(view);
        view.showLoading();
    }

    private static void onValidatePasswordSuccess(RegistrationPresenter presenter, SuccesfulResponse response) {
        Intrinsics.checkNotNullParameter(presenter, "this$0");
        RegistrationView view = presenter.view;
        Intrinsics.checkNotNull(view);
        view.hideLoading();
        RegistrationView view2 = presenter.view;
        Intrinsics.checkNotNull(view2);
        // Same sequence as the login success path, applied to the password flag.
        view2.setPasswordValidated(true);
        RegistrationView view3 = presenter.view;
        Intrinsics.checkNotNull(view3);
        view3.onRequestFinished();
    }

    private static void onValidatePasswordError(RegistrationPresenter presenter, Context context, Throwable error) throws java.io.IOException {
        Intrinsics.checkNotNullParameter(presenter, "this$0");
        Intrinsics.checkNotNullParameter(context, "$context");
        RegistrationView view = presenter.view;
        if (view != null) {
            view.hideLoading();
        }
        RegistrationView view2 = presenter.view;
        Intrinsics.checkNotNull(view2);
        // Marked invalid on every failure, before the error is inspected.
        view2.setPasswordValidated(false);
        if ((error instanceof HttpException)) {
            ErrorRegistrationResponse errorRegistrationResponse = parseErrorBody((HttpException) error);
            // Mirrors the login error path, with code 400011 routed to showPasswordErrors.
            if (errorRegistrationResponse != null && errorRegistrationResponse.getError() != null && "400011".equals(errorRegistrationResponse.getError().getCode())) {
                RegistrationView view3 = presenter.view;
                if (view3 != null) {
                    view3.showPasswordErrors(errorRegistrationResponse.getError().getErrors());
                }
            } else {
                ErrorHandler.handleError(ErrorHandler.INSTANCE, error, context, null, 4, null);
            }
            RegistrationView view4 = presenter.view;
            Intrinsics.checkNotNull(view4);
            view4.onRequestFinished();
            return;
        }
        ErrorHandler errorHandler = ErrorHandler.INSTANCE;
        Intrinsics.checkNotNullExpressionValue(error, "error");
        ErrorHandler.handleError(errorHandler, error, context, null, 4, null);
    }

    /**
     * Replaces any earlier view. The callbacks read the field when they run, so they reach
     * whichever view is attached at that moment.
     */
    public final void attachView(V view) {
        Intrinsics.checkNotNullParameter(view, "view");
        this.view = view;
    }

    public final ApiFacade getRepository() {
        ApiFacade set = this.repository;
        if (set != null) {
            return set;
        }
        // This call always throws, so the return null after it is never reached.
        Intrinsics.throwUninitializedPropertyAccessException("repository");
        return null;
    }

    public final void register(String login, String password, Context context) {
        Intrinsics.checkNotNullParameter(login, "login");
        Intrinsics.checkNotNullParameter(password, "password");
        Intrinsics.checkNotNullParameter(context, "context");
        RegistrationRequest request = new RegistrationRequest();
        request.setLogin(login);
        request.setPassword(password);
        final RegistrationPresenter this$0 = this;
        // subscribeOn puts the request on the io scheduler. observeOn moves the success and error
        // callbacks to the main thread, where the view is touched.
        Disposable subscription = getRepository().register(request).subscribeOn(Schedulers.io()).doOnSubscribe(disposable -> {
            onRegisterStarted(this$0, disposable);
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
            onRegisterSuccess(this$0, response);
        }, error -> {
            onRegisterError(this$0, context, error);
        });
        // The message string appears only in the exception thrown if subscribe returned null.
        Intrinsics.checkNotNullExpressionValue(subscription, "repository.registration(\u2026 context)\n\n            })");
        // Added so the request's Disposable is grouped with those of the other requests.
        this.disposables.add(subscription);
    }

    public final void setRepository(ApiFacade apiFacade) {
        Intrinsics.checkNotNullParameter(apiFacade, "<set-?>");
        this.repository = apiFacade;
    }

    public final void validateLogin(String login, Context context) {
        Intrinsics.checkNotNullParameter(login, "login");
        Intrinsics.checkNotNullParameter(context, "context");
        // Only the login is set on this request; the password is checked separately by
        // validatePassword.
        ValidateLoginRequest request = new ValidateLoginRequest();
        request.setLogin(login);
        final RegistrationPresenter this$0 = this;
        Disposable subscription = getRepository().validateLogin(request).subscribeOn(Schedulers.io()).doOnSubscribe(disposable -> {
            onValidateLoginStarted(this$0, disposable);
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
            onValidateLoginSuccess(this$0, response);
        }, error -> {
            onValidateLoginError(this$0, context, error);
        });
        Intrinsics.checkNotNullExpressionValue(subscription, "repository.validateLogin\u2026         }\n            })");
        this.disposables.add(subscription);
    }

    public final void validatePassword(String password, Context context) {
        Intrinsics.checkNotNullParameter(password, "password");
        Intrinsics.checkNotNullParameter(context, "context");
        ValidatePasswordRequest request = new ValidatePasswordRequest();
        request.setPassword(password);
        final RegistrationPresenter this$0 = this;
        // Same chain shape as validateLogin, with the password callbacks.
        Disposable subscription = getRepository().validatePassword(request).subscribeOn(Schedulers.io()).doOnSubscribe(disposable -> {
            onValidatePasswordStarted(this$0, disposable);
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
            onValidatePasswordSuccess(this$0, response);
        }, error -> {
            onValidatePasswordError(this$0, context, error);
        });
        Intrinsics.checkNotNullExpressionValue(subscription, "repository.validatePassw\u2026         }\n            })");
        this.disposables.add(subscription);
    }
}
