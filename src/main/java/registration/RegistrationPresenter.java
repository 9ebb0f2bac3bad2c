/*
 * Sends the login-recovery request for a contract number and reports its progress to an attached
 * RegistrationView. setRepository must be given an ApiFacade before requestLoginRecovery, since
 * getRepository throws otherwise. The request runs on the IO scheduler and its result is handled
 * on the Android main thread, and each subscription is kept in one CompositeDisposable that
 * detachView clears. Each callback checks for a null view, so results arriving after detachView
 * change nothing on screen.
 */
package registration;

import io.reactivex.schedulers.Schedulers;

import android.content.Context;

import app.api.ApiFacade;
import app.util.ErrorHandler;

import com.beltetro.android.api.pojo.requests.LoginRecoveryRequest;
import com.beltetro.android.api.pojo.response.SuccesfulResponse;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class RegistrationPresenter<V extends RegistrationView> {
    private V view;
    public ApiFacade repository;
    /**
     * Holds every request subscription; clear() cancels them but leaves the container usable for
     * later requests.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public final void attachView(V view) {
        Intrinsics.checkNotNullParameter(view, "view");
        this.view = view;
    }

    /** Cancels the requests still running and drops the view, as the screen goes. */
    public final void detachView() {
        disposables.clear();
        view = null;
    }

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

    public final void requestLoginRecovery(String contractNumber, final Context context) {
        Intrinsics.checkNotNullParameter(contractNumber, "contractNumber");
        Intrinsics.checkNotNullParameter(context, "context");
        LoginRecoveryRequest loginRecoveryRequest = new LoginRecoveryRequest();
        loginRecoveryRequest.setContractNumber(contractNumber);
        CompositeDisposable compositeDisposable = this.disposables;
        // doOnSubscribe sits below subscribeOn, so showLoading runs on the thread calling this
        // method, here the main thread, before the IO work starts; observeOn delivers success and
        // error on the main thread.
        Disposable subscription = getRepository().recoverLogin(loginRecoveryRequest).subscribeOn(Schedulers.io()).doOnSubscribe(disposable -> onRequestStarted(RegistrationPresenter.this, disposable)).observeOn(AndroidSchedulers.mainThread()).subscribe(value -> onRequestSucceeded(RegistrationPresenter.this, value), error -> onRequestFailed(RegistrationPresenter.this, context, error));
        Intrinsics.checkNotNullExpressionValue(subscription, "repository.loginRecovery\u2026         }\n            })");
        // Each call adds a new subscription, so overlapping calls both run and both report to the
        // view.
        compositeDisposable.add(subscription);
    }

    private static void onRequestStarted(RegistrationPresenter registrationPresenter, Disposable disposable) {
        Intrinsics.checkNotNullParameter(registrationPresenter, "this$0");
        RegistrationView registrationView = registrationPresenter.view;
        if (registrationView != null) {
            registrationView.showLoading();
        }
    }

    private static void onRequestSucceeded(RegistrationPresenter registrationPresenter, SuccesfulResponse succesfulResponse) {
        Intrinsics.checkNotNullParameter(registrationPresenter, "this$0");
        RegistrationView registrationView = registrationPresenter.view;
        if (registrationView != null) {
            // The loading layout is hidden before the success callback posts navigation.
            registrationView.hideLoading();
        }
        RegistrationView registrationView2 = registrationPresenter.view;
        if (registrationView2 != null) {
            registrationView2.onRegistrationSuccess();
        }
    }

    private static void onRequestFailed(RegistrationPresenter registrationPresenter, Context context, Throwable th) {
        Intrinsics.checkNotNullParameter(registrationPresenter, "this$0");
        Intrinsics.checkNotNullParameter(context, "$context");
        RegistrationView registrationView = registrationPresenter.view;
        if (registrationView != null) {
            registrationView.hideLoading();
        }
        // Only retrofit2.HttpException errors become a message on the input field. If no view is attached, such an
        // error is dropped and never reaches the general handler.
        if (th instanceof retrofit2.HttpException) {
            RegistrationView registrationView2 = registrationPresenter.view;
            if (registrationView2 != null) {
                registrationView2.showError(ErrorHandler.INSTANCE.parseErrorMessage((retrofit2.HttpException) th, context));
                return;
            }
            return;
        }
        // Any other error goes to ErrorHandler whether or not a view is attached;
        // handleError$default with mask 4 uses the default for its third parameter, following
        // Kotlin's default-argument convention.
        ErrorHandler errorHandler = ErrorHandler.INSTANCE;
        Intrinsics.checkNotNullExpressionValue(th, "error");
        ErrorHandler.handleError$default(errorHandler, th, context, null, 4, null);
    }
}
