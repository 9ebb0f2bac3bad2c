/*
 * Callbacks the presenter uses to report loading, validation results, rule errors and reset
 * success.
 */
package resetpassword;

import java.util.List;

public interface ResetPasswordView {
   void hideLoading();

   void onPasswordResetSuccess();

   void setPasswordValid(boolean valid);

   void showErrors(List<String> errors);

   void showLoading();

   void updateButtonState();
}
