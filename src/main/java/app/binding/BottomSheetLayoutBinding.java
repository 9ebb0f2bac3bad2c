/*
 * Maps the views of an inflated bottom_sheet_layout onto typed final fields for the two restore
 * rows and the title. inflate builds the tree and hands its root to bind, and bind can also be
 * called on a root inflated elsewhere. bind checks the eight required children one after another
 * and throws on the first one missing. Otherwise it returns a binding whose fields stay fixed for
 * its lifetime.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.beltetro.android.R;

/**
 * View binding for {@code bottom_sheet_layout.xml}.
 */

public final class BottomSheetLayoutBinding {
  /**
   * Private and exposed through getRoot. bind casts the root to RelativeLayout, so any other root
   * type throws ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView restoreLoginImage;

  @NonNull
  public final RelativeLayout restoreLoginLayout;

  @NonNull
  public final TextView restoreLoginText;

  @NonNull
  public final ImageView restorePasswordImage;

  @NonNull
  public final RelativeLayout restorePasswordLayout;

  @NonNull
  public final TextView restorePasswordText;

  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final TextView titleText;

  /**
   * Private, so each binding comes from bind after every lookup has succeeded, and all fields are
   * non-null.
   */
  private BottomSheetLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView restoreLoginImage, @NonNull RelativeLayout restoreLoginLayout,
      @NonNull TextView restoreLoginText, @NonNull ImageView restorePasswordImage,
      @NonNull RelativeLayout restorePasswordLayout, @NonNull TextView restorePasswordText,
      @NonNull RelativeLayout titleLayout, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.restoreLoginImage = restoreLoginImage;
    this.restoreLoginLayout = restoreLoginLayout;
    this.restoreLoginText = restoreLoginText;
    this.restorePasswordImage = restorePasswordImage;
    this.restorePasswordLayout = restorePasswordLayout;
    this.restorePasswordText = restorePasswordText;
    this.titleLayout = titleLayout;
    this.titleText = titleText;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Only this three-argument form exists here, so callers always choose the parent and the attach
   * flag. A null parent works only with attachToParent false.
   */
  @NonNull
  public static BottomSheetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes the inflater return the layout root itself, which is what bind needs;
    // the attach step follows.
    View root = inflater.inflate(R.layout.bottom_sheet_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetLayoutBinding bind(@NonNull View rootView) {
    // Declared before the labeled block so that the id that failed is still known after the break.
    int id;
    // Every child is required; id holds the one that was last looked up for the error message.
    missingId: {
      // The order is the login image, layout and text, then the same three for password, then the
      // title layout and text. The first view that is absent ends the block.
      id = R.id.restore_login_image_view;
      ImageView restoreLoginImage = ViewBindings.findChildViewById(rootView, id);
      if (restoreLoginImage == null) {
        break missingId;
      }

      // Each lookup searches from rootView, so a child is found wherever it sits in the tree, not
      // only among the root's direct children.
      id = R.id.restore_login_layout;
      RelativeLayout restoreLoginLayout = ViewBindings.findChildViewById(rootView, id);
      if (restoreLoginLayout == null) {
        break missingId;
      }

      id = R.id.restore_login_text_view;
      TextView restoreLoginText = ViewBindings.findChildViewById(rootView, id);
      if (restoreLoginText == null) {
        break missingId;
      }

      id = R.id.restore_password_image_view;
      ImageView restorePasswordImage = ViewBindings.findChildViewById(rootView, id);
      if (restorePasswordImage == null) {
        break missingId;
      }

      id = R.id.restore_password_layout;
      RelativeLayout restorePasswordLayout = ViewBindings.findChildViewById(rootView, id);
      if (restorePasswordLayout == null) {
        break missingId;
      }

      id = R.id.restore_password_text_view;
      TextView restorePasswordText = ViewBindings.findChildViewById(rootView, id);
      if (restorePasswordText == null) {
        break missingId;
      }

      id = R.id.title_layout;
      RelativeLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Runs only when all eight lookups returned views. The cast of rootView is the last check
      // that can fail.
      return new BottomSheetLayoutBinding((RelativeLayout) rootView, restoreLoginImage, restoreLoginLayout,
          restoreLoginText, restorePasswordImage, restorePasswordLayout, restorePasswordText, titleLayout,
          titleText);
    }
    // For example, if title_text_view is absent, id holds R.id.title_text_view and the
    // NullPointerException message ends with "<package>:id/title_text_view".
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
