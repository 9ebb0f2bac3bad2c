/*
 * Gives typed access to the five named children of the information_dialog layout, whose root is a
 * RelativeLayout. inflate produces the view tree and always passes it to bind, and bind can also
 * be called on a root inflated elsewhere. bind either returns a fully populated holder or throws,
 * so no field of a returned instance is null.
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

/**
 * Holder with one public final field per child id; the root sits in the private field root and is
 * returned by getRoot.
 */
public final class InformationDialogBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final RelativeLayout bottomButtonsPanel;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView okButton;

  @NonNull
  public final ScrollView scroll;

  @NonNull
  public final TextView titleText;

  /**
   * Private, so bind is the only way to obtain an instance, and it supplies only views it has
   * already null-checked.
   */
  private InformationDialogBinding(@NonNull RelativeLayout root,
      @NonNull RelativeLayout bottomButtonsPanel, @NonNull TextView messageText,
      @NonNull TextView okButton, @NonNull ScrollView scroll, @NonNull TextView titleText) {
    this.root = root;
    this.bottomButtonsPanel = bottomButtonsPanel;
    this.messageText = messageText;
    this.okButton = okButton;
    this.scroll = scroll;
    this.titleText = titleText;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static InformationDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater shape the root's layout params
    // from the parent while still returning the root itself.
    View root = inflater.inflate(R.layout.information_dialog, parent, false);
    // Callers passing true must also pass a parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InformationDialogBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // The ids are tried in the order written here, so when several are absent the first in this
    // sequence is the one reported.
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
      ScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Only this return leaves the block normally; every earlier break skips it and lands on the
      // error path.
      return new InformationDialogBinding((RelativeLayout) rootView, bottomButtonsPanel,
          messageText, okButton, scroll, titleText);
    }
    // If bottom_buttons_panel, messageText and ok_button are found but scroll is not, id is
    // R.id.scroll here, the message ends with its resource name, and titleText is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
