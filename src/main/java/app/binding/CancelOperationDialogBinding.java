/*
 * Gives typed access to the message text, the two buttons and their container in the
 * dialog_fragment_c2b_operation_cancel layout, whose root must be a LinearLayout. inflate builds
 * the layout and passes it to bind. bind finds the four children by id or throws
 * NullPointerException naming the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.beltetro.android.R;

/**
 * Only the three-argument inflate exists here, so a caller always passes a parent, which may be
 * null, and an attach flag.
 */
public final class CancelOperationDialogBinding {
  private final LinearLayout rootView;

  public final LinearLayout buttonsLayout;

  public final TextView messageView;

  public final Button negativeButton;

  public final Button positiveButton;

  private CancelOperationDialogBinding(LinearLayout rootView, LinearLayout buttonsLayout,
      TextView messageView, Button negativeButton, Button positiveButton) {
    this.rootView = rootView;
    this.buttonsLayout = buttonsLayout;
    this.messageView = messageView;
    this.negativeButton = negativeButton;
    this.positiveButton = positiveButton;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Checks run in alphabetical id order: buttons_linear_layout, dialog_message_text_view,
   * negative_button, positive_button. If negative_button is missing, positive_button is never
   * looked up.
   */
  public static CancelOperationDialogBinding bind(View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.buttons_linear_layout;
      LinearLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = R.id.dialog_message_text_view;
      TextView messageView = ViewBindings.findChildViewById(rootView, id);
      if (messageView == null) {
        break missingId;
      }

      id = R.id.negative_button;
      Button negativeButton = ViewBindings.findChildViewById(rootView, id);
      if (negativeButton == null) {
        break missingId;
      }

      id = R.id.positive_button;
      Button positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all four lookups pass, so a root of another type
      // throws ClassCastException here instead.
      return new CancelOperationDialogBinding((LinearLayout) rootView, buttonsLayout, messageView,
          negativeButton, positiveButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static CancelOperationDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so that bind receives the inflated root and not the parent.
    // Attaching is left to the addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_fragment_c2b_operation_cancel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
