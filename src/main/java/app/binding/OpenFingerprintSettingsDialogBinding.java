/*
 * Holds the views of the open_fingerprint_settings_dialog layout: a bottom panel, negative and
 * positive text buttons, and the root itself under the name container. inflate creates the layout
 * and passes it to bind. bind resolves the children in order and throws a NullPointerException
 * naming the first one that is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.beltetro.android.R;

public final class OpenFingerprintSettingsDialogBinding {
  private final RelativeLayout rootView;

  public final RelativeLayout bottomButtonsPanel;

  public final TextView negativeButton;

  /**
   * Refers to the same object as rootView and getRoot(), not a separate child.
   */
  public final RelativeLayout container;

  public final TextView positiveButton;

  private OpenFingerprintSettingsDialogBinding(RelativeLayout rootView,
      RelativeLayout bottomButtonsPanel, TextView negativeButton, RelativeLayout container,
      TextView positiveButton) {
    this.rootView = rootView;
    this.bottomButtonsPanel = bottomButtonsPanel;
    this.negativeButton = negativeButton;
    this.container = container;
    this.positiveButton = positiveButton;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static OpenFingerprintSettingsDialogBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root is returned; parent must be non-null if
    // attachToParent is true.
    View root = inflater.inflate(R.layout.open_fingerprint_settings_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static OpenFingerprintSettingsDialogBinding bind(View rootView) {
    // Each failed lookup breaks out to report the id of the missing view.
    int id;
    missingId: {
      id = R.id.bottom_buttons_panel;
      RelativeLayout bottomButtonsPanel = ViewBindings.findChildViewById(rootView, id);
      if (bottomButtonsPanel == null) {
        break missingId;
      }

      id = R.id.negative_button;
      TextView negativeButton = ViewBindings.findChildViewById(rootView, id);
      if (negativeButton == null) {
        break missingId;
      }

      // The container is the root itself, so no lookup is done and it cannot be reported missing.
      // This cast runs before the positive button lookup, so a root of another type fails with
      // ClassCastException before that check.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.positive_button;
      TextView positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      return new OpenFingerprintSettingsDialogBinding((RelativeLayout) rootView, bottomButtonsPanel,
          negativeButton, container, positiveButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
