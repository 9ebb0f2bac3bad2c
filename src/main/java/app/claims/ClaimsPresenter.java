/*
 * Loads the claims list from the API and passes the outcome to an attached ClaimsView. loadClaims
 * sends the request on the IO scheduler and shows loading as soon as it is subscribed. Success or
 * failure is then handled on the Android main thread by static handlers, which receive the
 * presenter as an explicit argument. Each handler reads the view field afresh and skips every UI
 * call when it is null, so attachView must run first for anything to appear. Every subscription is
 * added to the presenter's CompositeDisposable.
 */
package app.claims;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import android.content.Context;

import com.beltetro.android.api.pojo.response.ClaimsResponse;
import com.beltetro.android.api.pojo.response.ErrorResponse;

import java.text.ParseException;

import app.api.ApiServiceProvider;
import app.util.ErrorHandler;

import retrofit2.HttpException;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import okhttp3.ResponseBody;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class ClaimsPresenter<V extends ClaimsView> {
   /**
    * Collects each subscription that loadClaims creates.
    */
   private final CompositeDisposable disposables = new CompositeDisposable();
   /**
    * Null until attachView is called; while null, every handler leaves the UI untouched.
    */
   private V view;

   public final void loadClaims(final Context context) {
      // Captured for the lambdas, which hand it to the static handlers because those handlers have
      // no this.
      final ClaimsPresenter presenter = this;
      // The doOnSubscribe(...) hook calls onSubscribe, which shows loading before the response arrives.
      Disposable disposable = ApiServiceProvider.instance.createService(context).getClaims().subscribeOn(Schedulers.io()).doOnSubscribe(it -> onSubscribe(presenter, it)).observeOn(AndroidSchedulers.mainThread()).subscribe(result -> onClaimsLoaded(presenter, result), error -> onClaimsError(presenter, context, error));
      // The disposable stays in the composite even after the request completes.
      this.disposables.add(disposable);
   }

   public final void attachView(V view) {
      this.view = view;
   }

   private static final void onSubscribe(ClaimsPresenter this$0, Disposable it) {
      ClaimsView claimsView = this$0.view;
      if (claimsView != null) {
         claimsView.showLoading();
      }

   }

   /**
    * Declares ParseException only because ClaimsView.showClaims declares it. Loading is hidden
    * first, and the view is read again before the claims are shown.
    */
   private static final void onClaimsLoaded(ClaimsPresenter this$0, ClaimsResponse result) throws ParseException {
      ClaimsView claimsView = this$0.view;
      if (claimsView != null) {
         claimsView.hideLoading();
      }

      claimsView = this$0.view;
      if (claimsView != null) {
         claimsView.showClaims(result.getClaims());
      }

   }

   /**
    * Errors of type HttpException carry a body that is parsed as an ErrorResponse and its message is shown.
    * All other errors, and bodies without a readable error, go to ErrorHandler with the caller's context.
    */
   private static final void onClaimsError(ClaimsPresenter this$0, Context $context, Throwable error) {
      // Hiding loading comes before any branching, so it happens for every kind of error.
      ClaimsView loadingView = this$0.view;
      if (loadingView != null) {
         loadingView.hideLoading();
      }

      if (error instanceof HttpException) {
         try {
            ResponseBody errorBody = ((HttpException) error).response().errorBody();
            String json;
            if (errorBody != null) {
               // Reading the body can throw IOException, which the catch below turns into the
               // generic ErrorHandler path.
               json = errorBody.string();
            } else {
               json = null;
            }

            // With no error body, json is null and Gson returns null, which leads to the
            // ErrorHandler branch.
            ErrorResponse err = (new Gson()).fromJson(json, ErrorResponse.class);
            ClaimsView claimsView = this$0.view;
            // Both a missing ErrorResponse and one without an error object fall back to
            // ErrorHandler. A readable message is dropped when no view is attached.
            if (err == null || err.getError() == null) {
               ErrorHandler.showError$default(ErrorHandler.INSTANCE, error, $context, null, 4, null);
            } else if (claimsView != null) {
               claimsView.showError(err.getError().getMessage());
            }
         } catch (JsonSyntaxException | java.io.IOException exception) {
            // For a malformed body or a failed read, the original HttpException is reported, not
            // the parsing exception.
            exception.printStackTrace();
            ErrorHandler.showError$default(ErrorHandler.INSTANCE, error, $context, null, 4, null);
         }
      } else {
         // Mask 4 leaves the third argument at its default value.
         ErrorHandler.showError$default(ErrorHandler.INSTANCE, error, $context, null, 4, null);
      }

   }
}
