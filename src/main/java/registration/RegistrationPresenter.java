package registration;

import android.content.Context;

import app.api.ApiFacade;
import app.util.ErrorHandler;

import com.beltetro.android.api.pojo.requests.LoginRecoveryRequest;
import com.beltetro.android.api.pojo.response.SuccesfulResponse;

import hh.k_2;

import wf.a_2;

import xf.b_2;
import xf.c_2;

/**
 * Keeps one attached view and repository. Every request's subscription goes into the same
 * disposables container.
 */
public class RegistrationPresenter<V extends RegistrationView> {
    private V view;
    public ApiFacade repository;
    private final b_2 disposables = new b_2();

    public final void attachView(V view) {
        k_2.f(view, "view");
        this.view = view;
    }

    public final ApiFacade getRepository() {
        ApiFacade apiFacade = this.repository;
        if (apiFacade != null) {
            return apiFacade;
        }
        k_2.q("repository");
        return null;
    }

    public final void setRepository(ApiFacade apiFacade) {
        k_2.f(apiFacade, "<set-?>");
        this.repository = apiFacade;
    }

    /**
     * Sends the contract number exactly as the caller passed it, wrapped in a
     * LoginRecoveryRequest.
     */
    public final void requestLoginRecovery(String contractNumber, final Context context) {
        k_2.f(contractNumber, "contractNumber");
        k_2.f(context, "context");
        LoginRecoveryRequest loginRecoveryRequest = new LoginRecoveryRequest();
        loginRecoveryRequest.setContractNumber(contractNumber);
        b_2 compositeDisposable = this.disposables;
        // onRequestStarted shows loading. The success and failure callbacks both hide loading
        // before reporting the result.
        c_2 subscription = getRepository().loginRecovery(loginRecoveryRequest).O(qg.a_2.c()).k(disposable -> onRequestStarted(RegistrationPresenter.this, disposable)).z(a_2.a()).K(value -> onRequestSucceeded(RegistrationPresenter.this, value), error -> onRequestFailed(RegistrationPresenter.this, context, error));
        k_2.e(subscription, "repository.loginRecovery\u2026         }\n            })");
        compositeDisposable.a(subscription);
    }

    private static void onRequestStarted(RegistrationPresenter registrationPresenter, c_2 disposable) {
        k_2.f(registrationPresenter, "this$0");
        // The view is null until attachView runs, so every callback checks it before use.
        RegistrationView registrationView = registrationPresenter.view;
        if (registrationView != null) {
            registrationView.showLoading();
        }
    }

    private static void onRequestSucceeded(RegistrationPresenter registrationPresenter, SuccesfulResponse succesfulResponse) {
        k_2.f(registrationPresenter, "this$0");
        RegistrationView registrationView = registrationPresenter.view;
        if (registrationView != null) {
            registrationView.hideLoading();
        }
        RegistrationView registrationView2 = registrationPresenter.view;
        if (registrationView2 != null) {
            registrationView2.onRegistrationSuccess();
        }
    }

    private static void onRequestFailed(RegistrationPresenter registrationPresenter, Context context, Throwable th) {
        k_2.f(registrationPresenter, "this$0");
        k_2.f(context, "$context");
        RegistrationView registrationView = registrationPresenter.view;
        if (registrationView != null) {
            registrationView.hideLoading();
        }
        // Only jj.h_2 errors become a message on the input field. If no view is attached, such an
        // error is dropped and never reaches the general handler.
        if (th instanceof jj.h_2) {
            RegistrationView registrationView2 = registrationPresenter.view;
            if (registrationView2 != null) {
                registrationView2.showError(ErrorHandler.INSTANCE.parseErrorMessage((jj.h_2) th, context));
                return;
            }
            return;
        }
        ErrorHandler errorHandler = ErrorHandler.INSTANCE;
        k_2.e(th, "error");
        // Every other error type goes to ErrorHandler's default handling with this context.
        ErrorHandler.handleError$default(errorHandler, th, context, null, 4, null);
    }
}
