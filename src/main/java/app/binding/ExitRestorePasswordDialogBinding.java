/*
 * Holds typed references to the exit_restore_password_dialog layout: the yes and no text views,
 * their bottom button panel and the root container. inflate creates the view tree detached, adds
 * it to the given parent only when attachToParent is true, and passes it to bind. bind checks each
 * child and returns a holder whose fields never change.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

import com.beltetro.android.R;

public final class ExitRestorePasswordDialogBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final RelativeLayout bottomButtonsPanelLayout;

  @NonNull
  public final TextView noTextView;

  @NonNull
  public final RelativeLayout containerLayout;

  @NonNull
  public final TextView yesTextView;

  private ExitRestorePasswordDialogBinding(@NonNull RelativeLayout root,
      @NonNull RelativeLayout bottomButtonsPanelLayout, @NonNull TextView noTextView,
      @NonNull RelativeLayout containerLayout, @NonNull TextView yesTextView) {
    this.root = root;
    this.bottomButtonsPanelLayout = bottomButtonsPanelLayout;
    this.noTextView = noTextView;
    this.containerLayout = containerLayout;
    this.yesTextView = yesTextView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  /**
   * parent may be null only when attachToParent is false, because addView is called on it. It is
   * passed to inflate in every case so the root gets LayoutParams, while attachToRoot stays false
   * so the inflated root, not the parent, is bound.
   */
  @NonNull
  public static ExitRestorePasswordDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.exit_restore_password_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExitRestorePasswordDialogBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.bottom_buttons_panel_layout;
      RelativeLayout bottomButtonsPanelLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomButtonsPanelLayout == null) {
        break missingId;
      }

      id = R.id.no_text_view;
      TextView noTextView = ViewBindings.findChildViewById(rootView, id);
      if (noTextView == null) {
        break missingId;
      }

      // containerLayout is the root itself, cast rather than looked up. The cast comes after the
      // no_text_view check, so a missing bottom panel or no view is reported before a wrong root
      // type would be.
      RelativeLayout containerLayout = (RelativeLayout) rootView;

      id = R.id.yes_text_view;
      TextView yesTextView = ViewBindings.findChildViewById(rootView, id);
      if (yesTextView == null) {
        break missingId;
      }

      // rootView is passed twice, as root and as containerLayout, so getRoot() and containerLayout
      // are the same view.
      return new ExitRestorePasswordDialogBinding((RelativeLayout) rootView,
          bottomButtonsPanelLayout, noTextView, containerLayout, yesTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
