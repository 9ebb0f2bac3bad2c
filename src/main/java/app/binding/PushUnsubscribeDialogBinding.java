/*
 * Binds the push-unsubscribe dialog layout, whose LinearLayout root holds a message text, a bottom
 * buttons panel and yes/no texts. inflate builds the tree and defers to bind. bind looks up four
 * children by id in order and reuses the root as contentLayout. It throws a NullPointerException
 * naming the first id that could not be found.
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

public final class PushUnsubscribeDialogBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottomButtonsPanel;

  @NonNull
  public final TextView noText;

  /**
   * Refers to the same LinearLayout as rootView; it is not a separate child.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView yesText;

  private PushUnsubscribeDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomButtonsPanel, @NonNull TextView noText,
      @NonNull LinearLayout contentLayout, @NonNull TextView messageText, @NonNull TextView yesText) {
    this.rootView = rootView;
    this.bottomButtonsPanel = bottomButtonsPanel;
    this.noText = noText;
    this.contentLayout = contentLayout;
    this.messageText = messageText;
    this.yesText = yesText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PushUnsubscribeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so the explicit addView below is the only
    // attachment. A true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.push_unsubscribe_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PushUnsubscribeDialogBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      id = R.id.bottom_buttons_panel;
      LinearLayout bottomButtonsPanel = ViewBindings.findChildViewById(rootView, id);
      if (bottomButtonsPanel == null) {
        break missingId;
      }

      id = R.id.no;
      TextView noText = ViewBindings.findChildViewById(rootView, id);
      if (noText == null) {
        break missingId;
      }

      // Nothing is looked up here: the root is reused, so id keeps R.id.no and a later failure
      // overwrites it with its own id. A root that is not a LinearLayout throws ClassCastException
      // at this cast.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = R.id.textMessage;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.yes;
      TextView yesText = ViewBindings.findChildViewById(rootView, id);
      if (yesText == null) {
        break missingId;
      }

      return new PushUnsubscribeDialogBinding((LinearLayout) rootView, bottomButtonsPanel, noText,
          contentLayout, messageText, yesText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
