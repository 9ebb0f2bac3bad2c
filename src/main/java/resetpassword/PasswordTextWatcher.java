/*
 * Debounces edits to the new-password field: each change removes everything pending on the handler
 * it shares with the confirmation watcher and posts a validation 1000 ms later. When the
 * validation fires, the current password text goes to the presenter for an asynchronous server
 * check, and the local match check runs at once, before that answer arrives.
 */
package resetpassword;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.beltetro.android.R;

import kotlin.jvm.internal.Intrinsics;

public final class PasswordTextWatcher implements TextWatcher {
   final Handler handler;
   final ResetPasswordFragment fragment;

   PasswordTextWatcher(Handler handler, ResetPasswordFragment fragment) {
      this.handler = handler;
      this.fragment = fragment;
   }

   private static final void validatePassword(ResetPasswordFragment this$0) {
      Intrinsics.checkNotNullParameter(this$0, "this$0");
      ResetPasswordPresenter<ResetPasswordView> presenter = this$0.getPresenter();
      String password = ((EditText)this$0.findViewCached(R.id.passwordInput)).getText().toString();
      Context context = this$0.getContext();
      // Throws if the fragment no longer has a context when the delayed runnable fires.
      Intrinsics.checkNotNull(context);
      presenter.validatePassword(password, context);
      // A changed password can break or restore equality with the confirmation, so the match is
      // checked again here.
      ResetPasswordFragment.access$checkPasswordsMatch(this$0);
   }

   public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      Intrinsics.checkNotNullParameter(s, "s");
   }

   public void onTextChanged(CharSequence s, int start, int before, int count) {
      Intrinsics.checkNotNullParameter(s, "s");
      // debounce: validate only after typing pauses
      this.handler.removeCallbacksAndMessages(null);
      this.handler.postDelayed(() -> validatePassword(this.fragment), 1000L);
   }

   public void afterTextChanged(Editable s) {
      Intrinsics.checkNotNullParameter(s, "s");
   }
}
