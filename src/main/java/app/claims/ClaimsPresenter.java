package app.claims;

import android.content.Context;

import com.beltetro.android.api.pojo.response.ClaimsResponse;
import com.beltetro.android.api.pojo.response.ErrorResponse;

import java.text.ParseException;

import app.api.ApiServiceProvider;
import app.util.ErrorHandler;

import jj.h_2;

import lc.f_2;
import lc.u_2;

import wh.e0_2;

import xf.b_2;
import xf.c_2;

/**
 * The view stays null until attachView is called. Each callback checks for null, so a result that
 * arrives before a view is attached is dropped.
 */
public class ClaimsPresenter<V extends ClaimsView> {
   private final b_2 disposables = new b_2();
   private V view;

   public final void loadClaims(final Context context) {
      final ClaimsPresenter presenter = this;
      // The k(...) hook calls onSubscribe, which shows loading before the response arrives.
      c_2 disposable = ApiServiceProvider.instance.createService(context).getClaims().O(qg.a_2.c()).k(it -> onSubscribe(presenter, it)).z(wf.a_2.a()).K(result -> onClaimsLoaded(presenter, result), error -> onClaimsError(presenter, context, error));
      this.disposables.a(disposable);
   }

   public final void attachView(V view) {
      this.view = view;
   }

   private static final void onSubscribe(ClaimsPresenter this$0, c_2 it) {
      ClaimsView claimsView = this$0.view;
      if (claimsView != null) {
         claimsView.showLoading();
      }

   }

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
    * Errors of type h_2 carry a body that is parsed as an ErrorResponse and its message is shown.
    * All other errors go to ErrorHandler with the caller's context.
    */
   private static final void onClaimsError(ClaimsPresenter this$0, Context $context, Throwable error) {
      if (error instanceof h_2) {
         try {
            e0_2 errorBody = ((h_2) error).d().d();
            String json;
            if (errorBody != null) {
               json = errorBody.k();
            } else {
               json = null;
            }

            ErrorResponse err = (ErrorResponse) (new f_2()).h(json, ErrorResponse.class);
            ClaimsView claimsView = this$0.view;
            if (claimsView != null) {
               claimsView.showError(err.getError().getMessage());
            }
         } catch (u_2 exception) {
            exception.printStackTrace();
         }
      } else {
         // Mask 4 leaves the third argument at its default value.
         ErrorHandler.showError$default(ErrorHandler.INSTANCE, error, $context, null, 4, null);
      }

   }
}
