/*
 * Holds typed references to the views of the activity_c2b_subscription_repeated layout so callers
 * reach them without repeated id lookups. A caller either inflates the layout through one of the
 * two inflate overloads, which both end in bind, or hands an already inflated root straight to
 * bind. bind resolves fourteen child ids in a fixed order and wraps the loader and toolbar
 * children in their own binding types. It builds the object only when every lookup succeeds, and
 * the first id it cannot find aborts the whole bind with an exception. Every field is final, so
 * the references stay fixed for the object's life.
 */
package app.binding;

import android.view.View;

import androidx.viewbinding.ViewBindings;
import com.beltetro.android.R;

/**
 * A view binding object class for the layout named {@code activity_c2b_subscription_repeated}.
 */
public final class ElviRixRepeatedBinding {
  /**
   * The inflated root, kept private and exposed only through getRoot; bind casts the view it
   * receives to ConstraintLayout, so a root of any other class fails there with a
   * ClassCastException.
   */
  @androidx.annotation.NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @androidx.annotation.NonNull
  public final android.widget.RelativeLayout errorInfoMessageLayout;

  @androidx.annotation.NonNull
  public final android.widget.ImageView imageError;

  @androidx.annotation.NonNull
  public final android.widget.ImageView imageInfo;

  @androidx.annotation.NonNull
  public final android.widget.TextView infoMessageError;

  @androidx.annotation.NonNull
  public final android.widget.TextView infoTextSuccessMessage;

  /**
   * Not a raw view: bind finds the loader_view_layout child and passes it to
   * ViewLoaderBinding.bind, so this field reaches the views inside that nested layout through its
   * binding.
   */
  @androidx.annotation.NonNull
  public final app.binding.ViewLoaderBinding loaderViewLayout;

  @androidx.annotation.NonNull
  public final android.widget.TextView receiverOrgName;

  @androidx.annotation.NonNull
  public final android.widget.ImageView sbpLogoImageView;

  /**
   * An app custom view type; the assignment in bind checks the class of the view found under
   * select_account_view, so a different view class there throws ClassCastException instead of the
   * missing-view error.
   */
  @androidx.annotation.NonNull
  public final com.beltetro.android.view.custom_view.SelectAccountView selectAccountView;

  @androidx.annotation.NonNull
  public final android.widget.Button subscribeButton;

  @androidx.annotation.NonNull
  public final android.widget.TextView subscriptionServiceName;

  @androidx.annotation.NonNull
  public final android.widget.RelativeLayout successInfoMessageLayout;

  @androidx.annotation.NonNull
  public final android.widget.TextView titleTextView;

  /**
   * Wraps the view found under R.id.toolbar in a ToolbarBinding rather than storing the view
   * itself.
   */
  @androidx.annotation.NonNull
  public final app.binding.ToolbarBinding toolbar;

  /**
   * Private, so instances come only from bind, which has already checked every child for null
   * before calling it; the constructor only stores the references.
   */
  private ElviRixRepeatedBinding(
      @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
      @androidx.annotation.NonNull android.widget.RelativeLayout errorInfoMessageLayout,
      @androidx.annotation.NonNull android.widget.ImageView imageError,
      @androidx.annotation.NonNull android.widget.ImageView imageInfo,
      @androidx.annotation.NonNull android.widget.TextView infoMessageError,
      @androidx.annotation.NonNull android.widget.TextView infoTextSuccessMessage,
      @androidx.annotation.NonNull app.binding.ViewLoaderBinding loaderViewLayout,
      @androidx.annotation.NonNull android.widget.TextView receiverOrgName,
      @androidx.annotation.NonNull android.widget.ImageView sbpLogoImageView,
      @androidx.annotation.NonNull com.beltetro.android.view.custom_view.SelectAccountView selectAccountView,
      @androidx.annotation.NonNull android.widget.Button subscribeButton,
      @androidx.annotation.NonNull android.widget.TextView subscriptionServiceName,
      @androidx.annotation.NonNull android.widget.RelativeLayout successInfoMessageLayout,
      @androidx.annotation.NonNull android.widget.TextView titleTextView,
      @androidx.annotation.NonNull app.binding.ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.errorInfoMessageLayout = errorInfoMessageLayout;
    this.imageError = imageError;
    this.imageInfo = imageInfo;
    this.infoMessageError = infoMessageError;
    this.infoTextSuccessMessage = infoTextSuccessMessage;
    this.loaderViewLayout = loaderViewLayout;
    this.receiverOrgName = receiverOrgName;
    this.sbpLogoImageView = sbpLogoImageView;
    this.selectAccountView = selectAccountView;
    this.subscribeButton = subscribeButton;
    this.subscriptionServiceName = subscriptionServiceName;
    this.successInfoMessageLayout = successInfoMessageLayout;
    this.titleTextView = titleTextView;
    this.toolbar = toolbar;
  }

  /**
   * Returns the same root that was passed to bind, typed as ConstraintLayout; this is the view a
   * caller shows or attaches.
   */
  @androidx.annotation.NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static ElviRixRepeatedBinding inflate(
      @androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    // No parent is given, so the inflater builds no layout params for the root from a container;
    // use the three-argument form when the parent's params matter.
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static ElviRixRepeatedBinding inflate(
      @androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root from it, but
    // attaching is left off because attaching through the inflater would return the parent instead
    // of the inflated root that bind needs.
    android.view.View root = inflater.inflate(R.layout.activity_c2b_subscription_repeated, parent, false);
    // When attachToParent is true the parent must be non-null, otherwise addView throws a
    // NullPointerException after inflation has already run.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static ElviRixRepeatedBinding bind(
      @androidx.annotation.NonNull android.view.View rootView) {
    // Each required child view is looked up in turn; a missing one breaks out with its id.
    int id;
    // A labelled plain block, not a loop: each break jumps past the return to the error path
    // below, with id still holding the id that failed, which is why id is declared outside the
    // block.
    missingId: {
      id = R.id.error_info_message_layout;
      android.widget.RelativeLayout errorInfoMessageLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorInfoMessageLayout == null) {
        break missingId;
      }

      id = R.id.image_error;
      android.widget.ImageView imageError = ViewBindings.findChildViewById(rootView, id);
      if (imageError == null) {
        break missingId;
      }

      id = R.id.image_info;
      android.widget.ImageView imageInfo = ViewBindings.findChildViewById(rootView, id);
      if (imageInfo == null) {
        break missingId;
      }

      id = R.id.info_message_eror;
      android.widget.TextView infoMessageError = ViewBindings.findChildViewById(rootView, id);
      if (infoMessageError == null) {
        break missingId;
      }

      id = R.id.info_text_success_message;
      android.widget.TextView infoTextSuccessMessage = ViewBindings.findChildViewById(rootView, id);
      if (infoTextSuccessMessage == null) {
        break missingId;
      }

      id = R.id.loader_view_layout;
      // Kept as a plain View because only its binding wrapper is stored in the holder.
      View loaderViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (loaderViewLayout == null) {
        break missingId;
      }
      // Runs right after the loader child is found, so any failure inside the nested bind comes
      // out before receiver_org_name and the later ids are even checked.
      app.binding.ViewLoaderBinding binding_loaderViewLayout = app.binding.ViewLoaderBinding.bind(loaderViewLayout);

      id = R.id.receiver_org_name;
      android.widget.TextView receiverOrgName = ViewBindings.findChildViewById(rootView, id);
      if (receiverOrgName == null) {
        break missingId;
      }

      id = R.id.sbp_logo_image_view;
      android.widget.ImageView sbpLogoImageView = ViewBindings.findChildViewById(rootView, id);
      if (sbpLogoImageView == null) {
        break missingId;
      }

      id = R.id.select_account_view;
      com.beltetro.android.view.custom_view.SelectAccountView selectAccountView = ViewBindings.findChildViewById(rootView, id);
      if (selectAccountView == null) {
        break missingId;
      }

      id = R.id.subscribe_button;
      android.widget.Button subscribeButton = ViewBindings.findChildViewById(rootView, id);
      if (subscribeButton == null) {
        break missingId;
      }

      id = R.id.subscription_service_name;
      android.widget.TextView subscriptionServiceName = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionServiceName == null) {
        break missingId;
      }

      id = R.id.success_info_message_layout;
      android.widget.RelativeLayout successInfoMessageLayout = ViewBindings.findChildViewById(rootView, id);
      if (successInfoMessageLayout == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      android.widget.TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Same pattern as the loader: the toolbar view is wrapped at once, and this is the last step
      // before the holder is built.
      app.binding.ToolbarBinding binding_toolbar = app.binding.ToolbarBinding.bind(toolbar);

      // Reached only when all fourteen lookups succeed; the root cast comes last, so a root of the
      // wrong class is noticed only after every child was found.
      return new ElviRixRepeatedBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView,
          errorInfoMessageLayout, imageError, imageInfo, infoMessageError, infoTextSuccessMessage,
          binding_loaderViewLayout, receiverOrgName, sbpLogoImageView, selectAccountView, subscribeButton,
          subscriptionServiceName, successInfoMessageLayout, titleTextView, binding_toolbar);
    }
    // Worked case: if every view up to receiver_org_name is present but sbp_logo_image_view is
    // not, id still holds R.id.sbp_logo_image_view, so the message names that entry in the
    // package:id/name form that getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked and not caught here, so it travels up to whoever called bind or inflate.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
