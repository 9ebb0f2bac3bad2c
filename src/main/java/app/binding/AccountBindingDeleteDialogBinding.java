/*
 * Wraps the inflated delete-dialog layout, whose LinearLayout root holds a message text, a buttons
 * layout and yes/no buttons, and exposes each of these views as a final field. inflate builds the
 * view tree and hands it to bind. bind looks up every required child by id in a fixed order and
 * throws as soon as one is missing, so an instance exists only when all four views were found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.beltetro.android.R;

public final class AccountBindingDeleteDialogBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout buttonsLayout;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final Button noButton;

  @NonNull
  public final Button yesButton;

  private AccountBindingDeleteDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout buttonsLayout, @NonNull TextView messageText,
      @NonNull Button noButton, @NonNull Button yesButton) {
    this.rootView = rootView;
    this.buttonsLayout = buttonsLayout;
    this.messageText = messageText;
    this.noButton = noButton;
    this.yesButton = yesButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountBindingDeleteDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so the inflater uses parent only for layout parameters.
    // Attaching, if asked for, is done explicitly below, so a true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_dialog_account_binding_delete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountBindingDeleteDialogBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Each failed lookup breaks out of this block with id still naming that view, so only the
    // first missing view in this order is reported. The constructor is reached only when every
    // lookup succeeded.
    missingId: {
      id = R.id.buttons_linear_layout;
      LinearLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = R.id.dialog_message_text_view;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.no_button;
      Button noButton = ViewBindings.findChildViewById(rootView, id);
      if (noButton == null) {
        break missingId;
      }

      id = R.id.yes_button;
      Button yesButton = ViewBindings.findChildViewById(rootView, id);
      if (yesButton == null) {
        break missingId;
      }

      return new AccountBindingDeleteDialogBinding((LinearLayout) rootView, buttonsLayout,
          messageText, noButton, yesButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
