/*
 * Binds the dialog_fragment_logout layout, a ConstraintLayout holding two buttons, a message text
 * and a guideline. Callers go through inflate, which always hands its result to bind, or call bind
 * directly on a root they already have. bind finds the four children in a fixed order and builds
 * the holder only when all are present; otherwise it throws with the name of the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBindings;
import com.beltetro.android.R;

/**
 * A view binding object class for the layout named {@code dialog_fragment_logout}.
 */
public final class LogoutDialogBinding {
  @androidx.annotation.NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @androidx.annotation.NonNull
  public final android.widget.Button cancelButton;

  /**
   * The guideline is bound like any other child, so removing it from the layout makes bind fail
   * even though a Guideline draws nothing.
   */
  @androidx.annotation.NonNull
  public final androidx.constraintlayout.widget.Guideline guideLine;

  @androidx.annotation.NonNull
  public final android.widget.Button logoutButton;

  @androidx.annotation.NonNull
  public final android.widget.TextView messageTextView;

  /**
   * Private, so every instance comes from bind after its null checks.
   */
  private LogoutDialogBinding(
      @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
      @androidx.annotation.NonNull android.widget.Button cancelButton,
      @androidx.annotation.NonNull androidx.constraintlayout.widget.Guideline guideLine,
      @androidx.annotation.NonNull android.widget.Button logoutButton,
      @androidx.annotation.NonNull android.widget.TextView messageTextView) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.guideLine = guideLine;
    this.logoutButton = logoutButton;
    this.messageTextView = messageTextView;
  }

  @androidx.annotation.NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static LogoutDialogBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so that it returns the new root; the attach flag is
    // honoured by hand below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_fragment_logout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static LogoutDialogBinding bind(@androidx.annotation.NonNull View rootView) {
    // Each required child view is looked up in turn; a missing one breaks out with its id.
    int id;
    // Every break in this block lands on the error path after it; the only way out without an
    // exception is the return at its end.
    missingId: {
      id = R.id.cancel_button;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.guide_line;
      // The assignment checks the found view's class, so a view of another type under guide_line
      // throws ClassCastException instead of the missing-view error.
      Guideline guideLine = ViewBindings.findChildViewById(rootView, id);
      if (guideLine == null) {
        break missingId;
      }

      id = R.id.logout_button;
      Button logoutButton = ViewBindings.findChildViewById(rootView, id);
      if (logoutButton == null) {
        break missingId;
      }

      id = R.id.message_text_view;
      TextView messageTextView = ViewBindings.findChildViewById(rootView, id);
      if (messageTextView == null) {
        break missingId;
      }

      // The cast of the root to ConstraintLayout happens last, after all four children were found.
      return new LogoutDialogBinding((ConstraintLayout) rootView, cancelButton, guideLine,
          logoutButton, messageTextView);
    }
    // With cancel_button and guide_line found but logout_button absent, the third break leaves id
    // at R.id.logout_button and the message names it; message_text_view is then never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
