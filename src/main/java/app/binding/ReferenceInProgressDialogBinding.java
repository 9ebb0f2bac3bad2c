/*
 * Maps the views of an inflated reference_in_progress_dialog layout onto typed fields: a bottom
 * buttons panel, an ok text and a message text. The root itself is also exposed as the content
 * layout. inflate builds the tree and hands its root to bind, which looks up the three child ids,
 * throws naming the first one missing, and otherwise returns the binding.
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

/**
 * View binding for {@code reference_in_progress_dialog.xml}.
 */

public final class ReferenceInProgressDialogBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottomButtonsPanel;

  @NonNull
  public final TextView okText;

  /**
   * The same object as the root. getRoot and this field return one instance.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView messageText;

  /**
   * Private, so only bind creates instances, after its lookups succeed.
   */
  private ReferenceInProgressDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomButtonsPanel, @NonNull TextView okText,
      @NonNull LinearLayout contentLayout, @NonNull TextView messageText) {
    this.rootView = rootView;
    this.bottomButtonsPanel = bottomButtonsPanel;
    this.okText = okText;
    this.contentLayout = contentLayout;
    this.messageText = messageText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReferenceInProgressDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so it returns the layout root. When attachToParent is true,
    // parent must be non-null for addView below.
    View root = inflater.inflate(R.layout.reference_in_progress_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReferenceInProgressDialogBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the missing id is known after the break.
    int id;
    // Every child is required; id holds the one that was last looked up for the error message.
    missingId: {
      id = R.id.bottom_buttons_panel;
      LinearLayout bottomButtonsPanel = ViewBindings.findChildViewById(rootView, id);
      if (bottomButtonsPanel == null) {
        break missingId;
      }

      id = R.id.ok;
      TextView okText = ViewBindings.findChildViewById(rootView, id);
      if (okText == null) {
        break missingId;
      }

      // The root layout itself is exposed as the content layout.
      final LinearLayout contentLayout = (LinearLayout) rootView;

      // Runs after the root cast, so a root that is not a LinearLayout throws ClassCastException
      // before this id is checked.
      id = R.id.textMessage;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // contentLayout is passed twice, as the root and as the content field, so both refer to the
      // same view.
      return new ReferenceInProgressDialogBinding(contentLayout, bottomButtonsPanel, okText, contentLayout,
          messageText);
    }
    // For example, if textMessage is absent, the message ends with "<package>:id/textMessage".
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
