/*
 * Binds the activity_not_activated layout, a ConstraintLayout with a status area, a refresh button
 * and a nested loader binding, to typed fields. inflate creates the tree and delegates to bind.
 * bind looks up eight children by id in a fixed order, building the loader binding from its raw
 * view as soon as it is found. bind returns only a fully populated object; the first missing id
 * stops the lookups and is reported in a NullPointerException.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.beltetro.android.R;

public final class NotActivatedBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound like any other child, so a layout without this guideline fails bind.
   */
  @NonNull
  public final Guideline guideLine;

  @NonNull
  public final LinearLayout imageLinearLayout;

  /**
   * Nested binding built from the view with id loader; the loader view itself is not kept as a
   * field here.
   */
  @NonNull
  public final ViewLoaderBinding loader;

  @NonNull
  public final TextView messageTextView;

  @NonNull
  public final Button refreshButton;

  @NonNull
  public final ImageView sbpLogoImageView;

  @NonNull
  public final ImageView statusImageView;

  @NonNull
  public final TextView statusTextView;

  private NotActivatedBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideLine, @NonNull LinearLayout imageLinearLayout,
      @NonNull ViewLoaderBinding loader, @NonNull TextView messageTextView,
      @NonNull Button refreshButton, @NonNull ImageView sbpLogoImageView,
      @NonNull ImageView statusImageView, @NonNull TextView statusTextView) {
    this.rootView = rootView;
    this.guideLine = guideLine;
    this.imageLinearLayout = imageLinearLayout;
    this.loader = loader;
    this.messageTextView = messageTextView;
    this.refreshButton = refreshButton;
    this.sbpLogoImageView = sbpLogoImageView;
    this.statusImageView = statusImageView;
    this.statusTextView = statusTextView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotActivatedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotActivatedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; when attachToParent is true, a null parent would fail in
    // addView.
    View root = inflater.inflate(R.layout.activity_not_activated, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout; the cast in the return throws ClassCastException
   * otherwise.
   */
  @NonNull
  public static NotActivatedBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.guide_line;
      Guideline guideLine = ViewBindings.findChildViewById(rootView, id);
      if (guideLine == null) {
        break missingId;
      }

      id = R.id.image_linear_layout;
      LinearLayout imageLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageLinearLayout == null) {
        break missingId;
      }

      id = R.id.loader;
      // This is the third lookup, so ViewLoaderBinding.bind runs before message_text_view and the
      // views after it are checked, even if one of them is later missing.
      View loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }
      ViewLoaderBinding binding_loader = ViewLoaderBinding.bind(loader);

      id = R.id.message_text_view;
      TextView messageTextView = ViewBindings.findChildViewById(rootView, id);
      if (messageTextView == null) {
        break missingId;
      }

      id = R.id.refresh_button;
      Button refreshButton = ViewBindings.findChildViewById(rootView, id);
      if (refreshButton == null) {
        break missingId;
      }

      id = R.id.sbp_logo_image_view;
      ImageView sbpLogoImageView = ViewBindings.findChildViewById(rootView, id);
      if (sbpLogoImageView == null) {
        break missingId;
      }

      id = R.id.status_image_view;
      ImageView statusImageView = ViewBindings.findChildViewById(rootView, id);
      if (statusImageView == null) {
        break missingId;
      }

      // This is the last lookup; if every earlier view exists but this one does not, the message
      // ends in id/status_text_view.
      id = R.id.status_text_view;
      TextView statusTextView = ViewBindings.findChildViewById(rootView, id);
      if (statusTextView == null) {
        break missingId;
      }

      return new NotActivatedBinding((ConstraintLayout) rootView, guideLine, imageLinearLayout,
          binding_loader, messageTextView, refreshButton, sbpLogoImageView, statusImageView,
          statusTextView);
    }
    // If the id cannot be resolved to a name, getResourceName throws Resources.NotFoundException
    // instead of the NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
