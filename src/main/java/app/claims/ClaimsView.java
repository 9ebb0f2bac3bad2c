/*
 * Callbacks a ClaimsPresenter uses to show claims, show or hide loading, and display error
 * messages.
 */
package app.claims;

import com.beltetro.android.api.pojo.response.Claim;

import java.text.ParseException;
import java.util.List;

public interface ClaimsView {
   void showClaims(List<Claim> claims) throws ParseException;

   void showLoading();

   void hideLoading();

   void showError(String message);
}
