/*
 * Sends the new password to the repository, once for validation and once for the final reset,
 * using RxJava to run each call on the io scheduler and deliver the result on the Android main
 * thread. attachView and setRepository must both run before either request, because getRepository
 * throws when unset and the success callbacks require a view. Validation reports to the view
 * through setPasswordValid followed by updateButtonState, plus showErrors for a rule-violation
 * response. A successful reset ends in onPasswordResetSuccess. All subscriptions go into one
 * CompositeDisposable, and the latest validation is also kept apart so the next call can replace
 * it.
 */
package resetpassword;

import android.content.Context;

import com.beltetro.android.api.pojo.requests.ResetPasswordRequest;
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

public class ResetPasswordPresenter<V extends ResetPasswordView> {
   /**
    * Holds every subscription made by this presenter; validatePassword removes its previous entry
    * from it.
    */
   private final CompositeDisposable disposables = new CompositeDisposable();
   /**
    * The most recent validation subscription, remembered so the next validatePassword call can
    * remove it from disposables.
    */
   private Disposable validateDisposable;
   /**
    * Source of both network calls; written by setRepository and read through getRepository.
    */
   public ApiFacade repository;
   /**
    * Set by attachView. Success callbacks pass it to Intrinsics.checkNotNull, while error callbacks
    * null-check it before hideLoading.
    */
   private V view;

   /**
    * Runs when the chain is subscribed; it throws if no view has been attached.
    */
   private static final void onResetSubscribe(ResetPasswordPresenter this$0, Disposable it) {
      Intrinsics.checkNotNullParameter(this$0, "this$0");
      ResetPasswordView currentView = this$0.view;
      Intrinsics.checkNotNull(currentView);
      currentView.showLoading();
   }

   /**
    * Hides loading first, then hands control to the view's success step.
    */
   private static final void onResetSuccess(ResetPasswordPresenter this$0, SuccesfulResponse response) {
      Intrinsics.checkNotNullParameter(this$0, "this$0");
      ResetPasswordView currentView = this$0.view;
      Intrinsics.checkNotNull(currentView);
      currentView.hideLoading();
      currentView = this$0.view;
      Intrinsics.checkNotNull(currentView);
      currentView.onPasswordResetSuccess();
   }

   /**
    * Every error, the server's HTTP answers included, goes to ErrorHandler with the context given to
    * resetPassword.
    */
   private static final void onResetError(ResetPasswordPresenter this$0, Context $context, Throwable error) {
      Intrinsics.checkNotNullParameter(this$0, "this$0");
      Intrinsics.checkNotNullParameter($context, "$context");
      ResetPasswordView currentView = this$0.view;
      if (currentView != null) {
         currentView.hideLoading();
      }

      ErrorHandler errorHandler = ErrorHandler.INSTANCE;
      Intrinsics.checkNotNullExpressionValue(error, "error");
      ErrorHandler.showError$default(errorHandler, error, $context, null, 4, null);

   }

   private static final void onValidateSubscribe(ResetPasswordPresenter this$0, Disposable it) {
      Intrinsics.checkNotNullParameter(this$0, "this$0");
      ResetPasswordView currentView = this$0.view;
      Intrinsics.checkNotNull(currentView);
      currentView.showLoading();
   }

   /**
    * A successful answer means the server accepted the password, so the flag is set true and the
    * button state is recomputed.
    */
   private static final void onValidateSuccess(ResetPasswordPresenter this$0, SuccesfulResponse response) {
      Intrinsics.checkNotNullParameter(this$0, "this$0");
      ResetPasswordView currentView = this$0.view;
      Intrinsics.checkNotNull(currentView);
      currentView.hideLoading();
      currentView = this$0.view;
      Intrinsics.checkNotNull(currentView);
      currentView.setPasswordValid(true);
      currentView = this$0.view;
      Intrinsics.checkNotNull(currentView);
      currentView.updateButtonState();
   }

   private static final void onValidateError(ResetPasswordPresenter this$0, Context $context, Throwable error) throws java.io.IOException {
      Intrinsics.checkNotNullParameter(this$0, "this$0");
      Intrinsics.checkNotNullParameter($context, "$context");
      ResetPasswordView currentView = this$0.view;
      if (currentView != null) {
         currentView.hideLoading();
      }

      // The password is marked invalid and the button recomputed before the error is examined, so
      // any failure, network ones included, disables submit.
      currentView = this$0.view;
      Intrinsics.checkNotNull(currentView);
      currentView.setPasswordValid(false);
      currentView = this$0.view;
      Intrinsics.checkNotNull(currentView);
      currentView.updateButtonState();
      // The body of an HttpException error is parsed as ErrorRegistrationResponse. Codes other than 400011
      // fall back to the generic ErrorHandler message.
      if (error instanceof HttpException) {
         HttpException httpError = (HttpException)error;
         Gson gson = new Gson();
         ErrorRegistrationResponse errorResponse = null;
         // A missing body gives fromJson a null, which returns null; the not-null check then
         // throws, and the catch turns this into a null errorResponse that falls back to
         // ErrorHandler. Malformed JSON takes the same path.
         try {
            ResponseBody errorBody = httpError.response().errorBody();
            Object parsed = gson.fromJson(errorBody != null ? errorBody.string() : null, ErrorRegistrationResponse.class);
            Intrinsics.checkNotNullExpressionValue(parsed, "Gson().fromJson(\n       \u2026ava\n                    )");
            errorResponse = (ErrorRegistrationResponse)parsed;
         } catch (Exception parseError) {
            errorResponse = null;
         }
         // 400011: password rules violated, the server lists which ones
         if (errorResponse != null && errorResponse.getError() != null && Intrinsics.areEqual(errorResponse.getError().getCode(), "400011")) {
            ResetPasswordView errorView = this$0.view;
            if (errorView != null) {
               errorView.showErrors(errorResponse.getError().getErrors());
            }
         } else {
            ErrorHandler.showError$default(ErrorHandler.INSTANCE, error, $context, null, 4, null);
         }
      } else {
         ErrorHandler errorHandler = ErrorHandler.INSTANCE;
         Intrinsics.checkNotNullExpressionValue(error, "error");
         ErrorHandler.showError$default(errorHandler, error, $context, null, 4, null);
      }

   }

   public final void attachView(V view) {
      Intrinsics.checkNotNullParameter(view, "view");
      this.view = view;
   }

   public final ApiFacade getRepository() {
      ApiFacade current = this.repository;
      if (current != null) {
         return current;
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("repository");
         return null;
      }
   }

   /**
    * Unlike validatePassword, an earlier reset still in flight is not disposed here; the
    * fragment's 300 ms submit debounce is what limits repeats.
    */
   public final void resetPassword(String password, final Context context) {
      Intrinsics.checkNotNullParameter(password, "password");
      Intrinsics.checkNotNullParameter(context, "context");
      ResetPasswordRequest request = new ResetPasswordRequest();
      request.setPassword(password);
      ResetPasswordPresenter presenter = this;
      Disposable disposable = this.getRepository().resetPassword(request).subscribeOn(Schedulers.io()).doOnSubscribe(subscription -> onResetSubscribe(presenter, subscription)).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> onResetSuccess(presenter, response), error -> onResetError(presenter, context, error));
      Intrinsics.checkNotNullExpressionValue(disposable, "repository.resetPassword\u2026         }\n            })");
      this.disposables.add(disposable);
   }

   public final void setRepository(ApiFacade repository) {
      Intrinsics.checkNotNullParameter(repository, "<set-?>");
      this.repository = repository;
   }

   /**
    * Called after each typing pause. An earlier request still in flight is disposed, so the
    * latest one decides passwordValid.
    */
   public final void validatePassword(String password, final Context context) {
      Intrinsics.checkNotNullParameter(password, "password");
      Intrinsics.checkNotNullParameter(context, "context");
      ValidatePasswordRequest request = new ValidatePasswordRequest();
      request.setPassword(password);
      ResetPasswordPresenter presenter = this;
      // On the first call there is no earlier subscription to remove.
      if (this.validateDisposable != null) {
         this.disposables.remove(this.validateDisposable);
      }
      Disposable disposable = this.getRepository().validatePassword(request).subscribeOn(Schedulers.io()).doOnSubscribe(subscription -> onValidateSubscribe(presenter, subscription)).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> onValidateSuccess(presenter, response), error -> onValidateError(presenter, context, error));
      Intrinsics.checkNotNullExpressionValue(disposable, "repository.validatePassw\u2026         }\n            })");
      this.validateDisposable = disposable;
      this.disposables.add(disposable);
   }
}
