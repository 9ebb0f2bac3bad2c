/*
 * Shows a single message and an OK button through MessageTextDialogBinding, and dismisses 300 ms
 * after OK is tapped. newInstance or setMessage sets the message, onSaveInstanceState writes it to
 * saved state, and onCreate reads it back. onCreate runs before onCreateView and onViewCreated, so
 * the restored value is in place when onViewCreated puts it into the text view.
 */
package app.dialog;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import app.binding.MessageTextDialogBinding;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.Map;

public final class MessageTextDialogFragment extends DialogFragment implements android.view.View.OnClickListener {
   private MessageTextDialogBinding binding;
    /**
     * Written through setMessage or newInstance, and restored from saved state when the fragment
     * is rebuilt. If it was never set it is null, and setText shows that as empty text.
     */
    public String message;

   public MessageTextDialogFragment() {
      super();
   }

   private static final void onCloseClicked(MessageTextDialogFragment this_, View it) {
      Intrinsics.checkNotNullParameter(this_, "this$0");
      Handler handler = new Handler();
      // Runs 300 ms after the tap on this thread's looper. Repeated taps queue repeated dismiss calls.
      handler.postDelayed(() -> dismissAfterDelay(this_),300);
   }

   private static final void dismissAfterDelay(MessageTextDialogFragment this_) {
      Intrinsics.checkNotNullParameter(this_, "this$0");
      this_.dismiss();
   }

   public Map<Integer, View> viewCache = new LinkedHashMap();


   public void clearViewCache() {
      this.viewCache.clear();
   }

    public final String getMessage() {
        return message;
    }

    public final void setMessage(String message) {
        // A null argument throws here; the public field can still be assigned null directly.
        Intrinsics.checkNotNullParameter(message, "<set-?>");
        this.message = message;
    }

   public final MessageTextDialogFragment newInstance(String message) {
      Intrinsics.checkNotNullParameter(message, "message");
      // Builds a separate fragment; the receiver's own message is not changed.
      MessageTextDialogFragment fragment = new MessageTextDialogFragment();
      fragment.setMessage(message);
      return fragment;
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Restores only when a saved, non-null message exists; on first creation savedInstanceState
      // is null, and the value from setMessage stays.
      if (savedInstanceState != null && savedInstanceState.getString("message") != null) {
         this.message = savedInstanceState.getString("message");
      }
   }

   @Override
   public void onSaveInstanceState(Bundle outState) {
      super.onSaveInstanceState(outState);
      // Saved under the same key that onCreate reads; a null message is stored as null and skipped
      // on restore.
      outState.putString("message", this.message);
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(inflater, "inflater");
      MessageTextDialogBinding binding = MessageTextDialogBinding.inflate(inflater, container, false);
      Intrinsics.checkNotNullExpressionValue(binding, "inflate(inflater, container, false)");
      this.binding = binding;
      // The binding stays in a field for onViewCreated, which the lifecycle calls after this
      // returns.
      return binding.getRoot();
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      this.clearViewCache();
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(view, "view");

      this.binding.messageText.setText(this.getMessage());
      this.binding.okButton.setOnClickListener((v) -> onCloseClicked(this, v));

      super.onViewCreated(view, savedInstanceState);
   }

   @Override
   public void onClick(View v) {
      // Immediate dismiss, without the 300 ms delay the OK button uses.
      dismiss();
   }

}
