/*
 * Binds the dialog_fragment_incorrect_login_repeat layout: inflate builds the view tree and hands
 * it to bind, which finds the two text views and stores them with the root in a holder of final
 * fields. Only the three-argument inflate exists, so callers always state a parent and whether to
 * attach.
 */
package app.binding;

import androidx.viewbinding.ViewBindings;
import com.beltetro.android.R;

/**
 * A view binding object class for the layout named {@code dialog_fragment_incorrect_login_repeat}.
 */
public final class IncorrectLoginRepeatDialogBinding {
  @androidx.annotation.NonNull
  private final android.widget.RelativeLayout rootView;

  @androidx.annotation.NonNull
  public final android.widget.TextView okButton;

  @androidx.annotation.NonNull
  public final android.widget.TextView textView;

  private IncorrectLoginRepeatDialogBinding(
      @androidx.annotation.NonNull android.widget.RelativeLayout rootView,
      @androidx.annotation.NonNull android.widget.TextView okButton,
      @androidx.annotation.NonNull android.widget.TextView textView) {
    this.rootView = rootView;
    this.okButton = okButton;
    this.textView = textView;
  }

  @androidx.annotation.NonNull
  public android.widget.RelativeLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static IncorrectLoginRepeatDialogBinding inflate(
      @androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the next lines so that bind receives the inflated root, not the
    // parent; a true flag with a null parent fails at addView.
    android.view.View root = inflater.inflate(R.layout.dialog_fragment_incorrect_login_repeat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static IncorrectLoginRepeatDialogBinding bind(
      @androidx.annotation.NonNull android.view.View rootView) {
    // Each required child view is looked up in turn; a missing one breaks out with its id.
    int id;
    // The order of the two lookups decides which id is reported when both are absent: ok_button is
    // checked first.
    missingId: {
      id = R.id.ok_button;
      android.widget.TextView okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.text_view;
      android.widget.TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after both children have been found.
      return new IncorrectLoginRepeatDialogBinding((android.widget.RelativeLayout) rootView, okButton,
          textView);
    }
    // Example: with ok_button present and text_view absent, the second break leaves id at
    // R.id.text_view, and the message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
