/*
 * Wraps the push-settings dialog layout, whose RelativeLayout root holds a scroll view, a message
 * text, a bottom buttons panel and an OK control typed as TextView. inflate creates the tree and
 * passes it to bind. bind finds each child by id in order and returns the binding only when all
 * four exist. Otherwise it throws with the resource name of the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.beltetro.android.R;

public final class PushSettingsDialogBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout bottomButtonsPanel;

  @NonNull
  public final TextView messageText;

  /**
   * Typed as TextView, so the view with id ok_button must be a TextView or a subclass; otherwise
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TextView okButton;

  @NonNull
  public final ScrollView scrollView;

  private PushSettingsDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bottomButtonsPanel, @NonNull TextView messageText,
      @NonNull TextView okButton, @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.bottomButtonsPanel = bottomButtonsPanel;
    this.messageText = messageText;
    this.okButton = okButton;
    this.scrollView = scrollView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PushSettingsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout parameters; attachment happens below, and requesting it with
    // a null parent fails at addView.
    View root = inflater.inflate(R.layout.push_settings_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PushSettingsDialogBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      id = R.id.bottom_buttons_panel;
      RelativeLayout bottomButtonsPanel = ViewBindings.findChildViewById(rootView, id);
      if (bottomButtonsPanel == null) {
        break missingId;
      }

      id = R.id.messageText;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.ok_button;
      TextView okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.scroll;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      return new PushSettingsDialogBinding((RelativeLayout) rootView, bottomButtonsPanel,
          messageText, okButton, scrollView);
    }
    // Example: a layout lacking ok_button fails here with a message ending in the full resource
    // name of ok_button, and the scroll lookup is never tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
