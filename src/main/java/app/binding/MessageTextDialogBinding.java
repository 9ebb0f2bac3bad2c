/*
 * Binds the message dialog layout and offers only the three-argument inflate. bind looks up the
 * message text and then the OK button, and throws NullPointerException naming the first one
 * missing; otherwise it returns a binding holding both.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.beltetro.android.R;

/**
 * View binding for the layout {@code dialog_message_text} (MessageTextDialogFragment): the message
 * and its OK button.
 */
public final class MessageTextDialogBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView okButton;

  private MessageTextDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView messageText,
      @NonNull TextView okButton) {
    this.rootView = rootView;
    this.messageText = messageText;
    this.okButton = okButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageTextDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned root is the layout root. It is attached afterwards only on
    // request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_message_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageTextDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.messageText;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.ok_button;
      // okButton is typed TextView, so any TextView subclass with this id satisfies it, a Button
      // included.
      TextView okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the layout root is not a LinearLayout.
      return new MessageTextDialogBinding((LinearLayout) rootView, messageText, okButton);
    }
    // For example, a layout without ok_button leaves id at R.id.ok_button, so the message ends
    // with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
