/*
 * Binds the untitled_information_dialog layout: inflate builds the view tree and passes it to
 * bind, which looks up the four required children by id and keeps them, with the RelativeLayout
 * root, as final fields. If a child is missing, bind throws a NullPointerException naming that id,
 * so a layout that lacks one fails when it is bound rather than when the view is first used.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import com.beltetro.android.R;

/**
 * A view binding object class for the layout named {@code untitled_information_dialog}.
 */
public final class UntitledInformationDialogBinding {
  @androidx.annotation.NonNull
  private final android.widget.RelativeLayout rootView;

  @androidx.annotation.NonNull
  public final android.widget.RelativeLayout bottomButtonsPanel;

  @androidx.annotation.NonNull
  public final android.widget.TextView messageText;

  @androidx.annotation.NonNull
  public final android.widget.TextView okButton;

  @androidx.annotation.NonNull
  public final android.widget.ScrollView scroll;

  private UntitledInformationDialogBinding(@androidx.annotation.NonNull android.widget.RelativeLayout rootView,
      @androidx.annotation.NonNull android.widget.RelativeLayout bottomButtonsPanel,
      @androidx.annotation.NonNull android.widget.TextView messageText,
      @androidx.annotation.NonNull android.widget.TextView okButton,
      @androidx.annotation.NonNull android.widget.ScrollView scroll) {
    this.rootView = rootView;
    this.bottomButtonsPanel = bottomButtonsPanel;
    this.messageText = messageText;
    this.okButton = okButton;
    this.scroll = scroll;
  }

  @androidx.annotation.NonNull
  public android.widget.RelativeLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static UntitledInformationDialogBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated unattached and added by hand only when asked, so parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.untitled_information_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static UntitledInformationDialogBinding bind(@androidx.annotation.NonNull View rootView) {
    // Each required child view is looked up in turn; a missing one breaks out with its id.
    int id;
    // Because id holds the last id tried when the block is left, the lookup order decides which
    // view is reported: if several are missing, only the first is named, e.g. bottom_buttons_panel
    // before ok_button.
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

      // Reached only when all four children were found; the cast requires the layout's root to be
      // a RelativeLayout, otherwise a ClassCastException is thrown.
      return new UntitledInformationDialogBinding((RelativeLayout) rootView, bottomButtonsPanel, messageText,
          okButton, scroll);
    }
    // getResourceName turns the numeric id into its "package:type/name" form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
