/*
 * Binds the activity_c2b_subscription_result layout: amount, status, purpose,
 * receiver-organisation and tspName texts, several image views, two container layouts, an OK
 * button, and a nested loader binding. The inflate overloads inflate the layout and pass the root
 * to bind. bind resolves twelve plain views by id in a fixed order, then wraps the view_loader
 * subtree with ViewLoaderBinding.bind, and constructs the binding only if nothing was missing. A
 * missing id ends the search at once and throws naming that id. The result is an immutable set of
 * non-null references that the hosting screen reads directly.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.beltetro.android.R;

public final class SubscriptionResultBinding {
  /**
   * Private root, exposed through getRoot as its ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView amountTextView;

  @NonNull
  public final ImageView historyIconImageView;

  @NonNull
  public final LinearLayout imageLinearLayout;

  @NonNull
  public final Button okButton;

  @NonNull
  public final RelativeLayout operationDetailsRelativeLayout;

  @NonNull
  public final TextView receiverOrgNameTextView;

  @NonNull
  public final ImageView rightArrowImageView;

  @NonNull
  public final ImageView sbpLogoImageView;

  @NonNull
  public final ImageView statusImageView;

  @NonNull
  public final TextView statusTextView;

  @NonNull
  public final TextView subscriptionPurposeTextView;

  @NonNull
  public final TextView tspNameTextView;

  /**
   * Holds a nested binding, not a view, built over the view_loader subtree. Its own fields give
   * access to that subtree's RelativeLayout.
   */
  @NonNull
  public final ViewLoaderBinding viewLoader;

  private SubscriptionResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView amountTextView, @NonNull ImageView historyIconImageView,
      @NonNull LinearLayout imageLinearLayout, @NonNull Button okButton,
      @NonNull RelativeLayout operationDetailsRelativeLayout,
      @NonNull TextView receiverOrgNameTextView, @NonNull ImageView rightArrowImageView,
      @NonNull ImageView sbpLogoImageView, @NonNull ImageView statusImageView,
      @NonNull TextView statusTextView, @NonNull TextView subscriptionPurposeTextView,
      @NonNull TextView tspNameTextView, @NonNull ViewLoaderBinding viewLoader) {
    this.rootView = rootView;
    this.amountTextView = amountTextView;
    this.historyIconImageView = historyIconImageView;
    this.imageLinearLayout = imageLinearLayout;
    this.okButton = okButton;
    this.operationDetailsRelativeLayout = operationDetailsRelativeLayout;
    this.receiverOrgNameTextView = receiverOrgNameTextView;
    this.rightArrowImageView = rightArrowImageView;
    this.sbpLogoImageView = sbpLogoImageView;
    this.statusImageView = statusImageView;
    this.statusTextView = statusTextView;
    this.subscriptionPurposeTextView = subscriptionPurposeTextView;
    this.tspNameTextView = tspNameTextView;
    this.viewLoader = viewLoader;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubscriptionResultBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the root gets no container layout params and must be placed by the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubscriptionResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is passed as false so attachment stays under this method's control. A true
    // attachToParent needs a non-null parent, because addView is called on it.
    View root = inflater.inflate(R.layout.activity_c2b_subscription_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubscriptionResultBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be named in the error.
    int id;
    missingId: {
      // Lookups run in a fixed order, so with several ids absent the first in this sequence is the
      // one reported. For example, if both amount_text_view and ok_button are absent,
      // amount_text_view is named.
      id = R.id.amount_text_view;
      TextView amountTextView = ViewBindings.findChildViewById(rootView, id);
      if (amountTextView == null) {
        break missingId;
      }

      id = R.id.history_icon_image_view;
      ImageView historyIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (historyIconImageView == null) {
        break missingId;
      }

      id = R.id.image_linear_layout;
      // Each lookup's declared type becomes the generic result type. A view with this id but of a
      // different class throws ClassCastException rather than reaching the missing-id path.
      LinearLayout imageLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageLinearLayout == null) {
        break missingId;
      }

      id = R.id.ok_button;
      Button okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.operation_details_relative_layout;
      RelativeLayout operationDetailsRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (operationDetailsRelativeLayout == null) {
        break missingId;
      }

      id = R.id.receiver_org_name_text_view;
      TextView receiverOrgNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (receiverOrgNameTextView == null) {
        break missingId;
      }

      id = R.id.right_arrow_image_view;
      ImageView rightArrowImageView = ViewBindings.findChildViewById(rootView, id);
      if (rightArrowImageView == null) {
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

      id = R.id.status_text_view;
      TextView statusTextView = ViewBindings.findChildViewById(rootView, id);
      if (statusTextView == null) {
        break missingId;
      }

      id = R.id.subscription_purpose_text_view;
      TextView subscriptionPurposeTextView = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionPurposeTextView == null) {
        break missingId;
      }

      id = R.id.tsp_name_text_view;
      TextView tspNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (tspNameTextView == null) {
        break missingId;
      }

      id = R.id.view_loader;
      // view_loader is fetched as a plain View because it is only handed on to
      // ViewLoaderBinding.bind, which does the RelativeLayout cast itself.
      View viewLoader = ViewBindings.findChildViewById(rootView, id);
      if (viewLoader == null) {
        break missingId;
      }
      // Runs only after the null check, so ViewLoaderBinding.bind never sees null from here. A
      // non-RelativeLayout view_loader throws ClassCastException instead of the missing-id
      // exception.
      ViewLoaderBinding binding_viewLoader = ViewLoaderBinding.bind(viewLoader);

      // Arguments must stay in the constructor's parameter order. Several are TextView or
      // ImageView, so swapping two of the same type still compiles but wires the wrong view to a
      // field.
      return new SubscriptionResultBinding((ConstraintLayout) rootView, amountTextView,
          historyIconImageView, imageLinearLayout, okButton, operationDetailsRelativeLayout,
          receiverOrgNameTextView, rightArrowImageView, sbpLogoImageView, statusImageView,
          statusTextView, subscriptionPurposeTextView, tspNameTextView, binding_viewLoader);
    }
    // Only a break from a failed lookup gets here. Once every id resolves, the method returns
    // above, and this line is not reached.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
