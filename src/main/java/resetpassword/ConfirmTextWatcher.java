/*
 * Debounces edits to the confirmation field: each text change removes everything pending on its
 * handler and schedules a match check 1000 ms later, so the check runs once typing pauses. The
 * fragment gives this watcher the same handler as the password watcher, so an edit here also drops
 * a pending password validation.
 */
package resetpassword;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;

import kotlin.jvm.internal.Intrinsics;

public final class ConfirmTextWatcher implements TextWatcher {
   final Handler handler;
   final ResetPasswordFragment fragment;

   ConfirmTextWatcher(Handler handler, ResetPasswordFragment fragment) {
      this.handler = handler;
      this.fragment = fragment;
   }

   /**
    * Runs on the handler's thread once the delay passes; it goes through the static bridge because
    * checkPasswordsMatch is private to the fragment.
    */
   private static final void recheckMatch(ResetPasswordFragment this$0) {
      Intrinsics.checkNotNullParameter(this$0, "this$0");
      ResetPasswordFragment.access$checkPasswordsMatch(this$0);
   }

   public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      Intrinsics.checkNotNullParameter(s, "s");
   }

   public void onTextChanged(CharSequence s, int start, int before, int count) {
      Intrinsics.checkNotNullParameter(s, "s");
      // debounce: compare only after typing pauses
      this.handler.removeCallbacksAndMessages(null);
      this.handler.postDelayed(() -> recheckMatch(this.fragment), 1000L);
   }

   public void afterTextChanged(Editable s) {
      Intrinsics.checkNotNullParameter(s, "s");
   }
}
