/*
 * Maps the views of an inflated activity_account_binding_update_result layout onto typed final
 * fields, so callers can reach them without doing their own id lookups. A caller either calls
 * inflate, which builds the view tree and passes its root to bind, or calls bind directly on a
 * root that is already inflated. bind looks up each required child in a fixed order and stops at
 * the first one that is absent, throwing with that child's resource name. Otherwise it builds one
 * binding that holds the root and every child, with the included loader stored as a nested
 * binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.beltetro.android.R;

/**
 * View binding for {@code activity_account_binding_update_result.xml}.
 */

public final class AccountBindingUpdateResultBinding {
  /**
   * Kept private and reached only through getRoot. bind casts the given view to ConstraintLayout,
   * so a layout whose top element is another type fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout imageLayout;

  @NonNull
  public final Button okButton;

  @NonNull
  public final TextView orgNameText;

  @NonNull
  public final ImageView sbpLogoImage;

  @NonNull
  public final ImageView statusImage;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView subscriptionPurposeText;

  @NonNull
  public final TextView tspNameText;

  /**
   * Holds the nested binding built from the view found under R.id.view_loader, not that view
   * itself.
   */
  @NonNull
  public final ViewLoaderBinding loaderView;

  /**
   * Private, so instances come only from bind, and only after every child has been found; no field
   * is ever null.
   */
  private AccountBindingUpdateResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout imageLayout, @NonNull Button okButton,
      @NonNull TextView orgNameText, @NonNull ImageView sbpLogoImage,
      @NonNull ImageView statusImage, @NonNull TextView statusText,
      @NonNull TextView subscriptionPurposeText, @NonNull TextView tspNameText,
      @NonNull ViewLoaderBinding loaderView) {
    this.rootView = rootView;
    this.imageLayout = imageLayout;
    this.okButton = okButton;
    this.orgNameText = orgNameText;
    this.sbpLogoImage = sbpLogoImage;
    this.statusImage = statusImage;
    this.statusText = statusText;
    this.subscriptionPurposeText = subscriptionPurposeText;
    this.tspNameText = tspNameText;
    this.loaderView = loaderView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountBindingUpdateResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the returned root gets no layout params from a
    // parent, and the caller must add it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountBindingUpdateResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout root rather than parent.
    // parent is still passed so that the root's layout params are generated from it, and attaching
    // is then done by hand below.
    View root = inflater.inflate(R.layout.activity_account_binding_update_result, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountBindingUpdateResultBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block, so it stays in scope after a break and names the view
    // that was not found.
    int id;
    // Every child is required; id holds the one that was last looked up for the error message.
    missingId: {
      id = R.id.image_linear_layout;
      LinearLayout imageLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageLayout == null) {
        break missingId;
      }

      id = R.id.ok_button;
      Button okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.org_name_text_view;
      TextView orgNameText = ViewBindings.findChildViewById(rootView, id);
      if (orgNameText == null) {
        break missingId;
      }

      id = R.id.sbp_logo_image_view;
      ImageView sbpLogoImage = ViewBindings.findChildViewById(rootView, id);
      if (sbpLogoImage == null) {
        break missingId;
      }

      id = R.id.status_image_view;
      ImageView statusImage = ViewBindings.findChildViewById(rootView, id);
      if (statusImage == null) {
        break missingId;
      }

      id = R.id.status_text_view;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.subscription_purpose_text_view;
      TextView subscriptionPurposeText = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionPurposeText == null) {
        break missingId;
      }

      id = R.id.tsp_name_text_view;
      TextView tspNameText = ViewBindings.findChildViewById(rootView, id);
      if (tspNameText == null) {
        break missingId;
      }

      // The included loader is first looked up as a plain View and is wrapped only once it is
      // known to exist.
      id = R.id.view_loader;
      View viewLoader = ViewBindings.findChildViewById(rootView, id);
      if (viewLoader == null) {
        break missingId;
      }
      ViewLoaderBinding loaderView = ViewLoaderBinding.bind(viewLoader);

      return new AccountBindingUpdateResultBinding((ConstraintLayout) rootView, imageLayout, okButton,
          orgNameText, sbpLogoImage, statusImage, statusText, subscriptionPurposeText, tspNameText, loaderView);
    }
    // Reached only through a break. If ok_button is absent, id still holds R.id.ok_button and the
    // message ends with a name such as "<package>:id/ok_button". When several views are missing,
    // the lookup order decides which one is reported.
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
