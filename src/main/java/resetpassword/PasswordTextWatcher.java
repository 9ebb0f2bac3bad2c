package resetpassword;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import resources.ViewIds;

import hh.Intrinsics;

/**
 * Watches the first password field. Each keystroke restarts a 1000 ms timer on the shared handler.
 */
public final class PasswordTextWatcher implements TextWatcher {
   final Handler handler;
   final ResetPasswordFragment fragment;

   PasswordTextWatcher(Handler handler, ResetPasswordFragment fragment) {
      this.handler = handler;
      this.fragment = fragment;
   }

   /**
    * Runs both server validation and the local match check, since changing the first password can
    * make or break a match with the confirm field.
    */
   private static final void validatePassword(ResetPasswordFragment this$0) {
      Intrinsics.f(this$0, "this$0");
      ResetPasswordPresenter<ResetPasswordView> presenter = this$0.getPresenter();
      String password = ((EditText)this$0.findViewCached(ViewIds.passwordInput)).getText().toString();
      Context context = this$0.x0();
      Intrinsics.c(context);
      presenter.validatePassword(password, context);
      ResetPasswordFragment.access$checkPasswordsMatch(this$0);
   }

   public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      Intrinsics.f(s, "s");
   }

   public void onTextChanged(CharSequence s, int start, int before, int count) {
      Intrinsics.f(s, "s");
      // debounce: validate only after typing pauses
      this.handler.removeCallbacksAndMessages(null);
      this.handler.postDelayed(() -> validatePassword(this.fragment), 1000L);
   }

   public void afterTextChanged(Editable s) {
      Intrinsics.f(s, "s");
   }
}
