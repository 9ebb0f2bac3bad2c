/*
 * Binds the three named children of the login_sent_dialog layout to fields. inflate creates the
 * view tree and passes the root to bind. bind finds the bottom panel, the ok view and the title in
 * that order and throws a NullPointerException naming the first one absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.beltetro.android.R;

public final class LoginSentDialogBinding {
  private final RelativeLayout rootView;

  public final RelativeLayout bottomButtonsPanel;

  /**
   * Held as a TextView; the view under ok_button needs only to be a TextView for binding to
   * succeed.
   */
  public final TextView okButton;

  public final TextView titleTextView;

  private LoginSentDialogBinding(RelativeLayout rootView, RelativeLayout bottomButtonsPanel,
      TextView okButton, TextView titleTextView) {
    this.rootView = rootView;
    this.bottomButtonsPanel = bottomButtonsPanel;
    this.okButton = okButton;
    this.titleTextView = titleTextView;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * The only inflate form; parent must be non-null when attachToParent is true, since addView is
   * called on it.
   */
  public static LoginSentDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.login_sent_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LoginSentDialogBinding bind(View rootView) {
    // Each failed lookup breaks out to report the id of the missing view.
    int id;
    missingId: {
      id = R.id.bottom_buttons_panel;
      RelativeLayout bottomButtonsPanel = ViewBindings.findChildViewById(rootView, id);
      if (bottomButtonsPanel == null) {
        break missingId;
      }

      id = R.id.ok_button;
      TextView okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout here, after the three lookups succeed.
      return new LoginSentDialogBinding((RelativeLayout) rootView, bottomButtonsPanel, okButton,
          titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
