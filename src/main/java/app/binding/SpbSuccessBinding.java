/*
 * Binds the Spb success screen, whose ConstraintLayout root holds title, amount and description
 * texts, success and Sbp logo images, an image layout, an operation-details layout, a history
 * icon, a right arrow, a go-to-main button and an included loader. Both inflate overloads end in
 * bind. bind resolves eleven children by id in a fixed order and wraps the last one, the loader
 * view, in a ViewLoaderBinding. It constructs the binding only when all eleven lookups succeed;
 * the first miss throws a NullPointerException carrying that id's resource name.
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

public final class SpbSuccessBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final TextView descriptionText;

  /**
   * Typed as Button, so the view with id go_to_main_button must be a Button or a subclass for the
   * assignment in bind to succeed.
   */
  @NonNull
  public final Button goToMainButton;

  @NonNull
  public final ImageView historyIconImageView;

  @NonNull
  public final LinearLayout imageLayout;

  @NonNull
  public final RelativeLayout operationDetailsLayout;

  @NonNull
  public final ImageView rightArrowImageView;

  @NonNull
  public final ImageView sbpLogoImageView;

  @NonNull
  public final ImageView successImageView;

  @NonNull
  public final TextView titleText;

  /**
   * Nested binding for the view found under view_loader. Unlike the other fields it is a binding
   * object, so its views are reached through it.
   */
  @NonNull
  public final ViewLoaderBinding loaderLayout;

  private SpbSuccessBinding(@NonNull ConstraintLayout rootView, @NonNull TextView amountText,
      @NonNull TextView descriptionText, @NonNull Button goToMainButton,
      @NonNull ImageView historyIconImageView, @NonNull LinearLayout imageLayout,
      @NonNull RelativeLayout operationDetailsLayout, @NonNull ImageView rightArrowImageView,
      @NonNull ImageView sbpLogoImageView, @NonNull ImageView successImageView,
      @NonNull TextView titleText, @NonNull ViewLoaderBinding loaderLayout) {
    this.rootView = rootView;
    this.amountText = amountText;
    this.descriptionText = descriptionText;
    this.goToMainButton = goToMainButton;
    this.historyIconImageView = historyIconImageView;
    this.imageLayout = imageLayout;
    this.operationDetailsLayout = operationDetailsLayout;
    this.rightArrowImageView = rightArrowImageView;
    this.sbpLogoImageView = sbpLogoImageView;
    this.successImageView = successImageView;
    this.titleText = titleText;
    this.loaderLayout = loaderLayout;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpbSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached root: with a null parent nothing is attached, and the root is not given
    // layout parameters from a parent until someone adds getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpbSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only guides layout parameters during inflation; attachment is a separate explicit
    // step, and attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_success_spb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpbSuccessBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Lookups run in the constructor's argument order. For example, if sbp_logo_image_view and
    // title_text_view are both absent, the error names sbp_logo_image_view and the remaining
    // lookups are skipped.
    missingId: {
      id = R.id.amount_text_view;
      TextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = R.id.description_text_view;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.go_to_main_button;
      Button goToMainButton = ViewBindings.findChildViewById(rootView, id);
      if (goToMainButton == null) {
        break missingId;
      }

      id = R.id.history_icon_image_view;
      ImageView historyIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (historyIconImageView == null) {
        break missingId;
      }

      id = R.id.image_linear_layout;
      LinearLayout imageLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageLayout == null) {
        break missingId;
      }

      id = R.id.operation_details_relative_layout;
      RelativeLayout operationDetailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (operationDetailsLayout == null) {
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

      id = R.id.success_image_view;
      ImageView successImageView = ViewBindings.findChildViewById(rootView, id);
      if (successImageView == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.view_loader;
      // The raw View is looked up first, so a missing loader is reported under the view_loader id
      // rather than surfacing inside ViewLoaderBinding.bind.
      View loaderView = ViewBindings.findChildViewById(rootView, id);
      if (loaderView == null) {
        break missingId;
      }
      ViewLoaderBinding loaderLayout = ViewLoaderBinding.bind(loaderView);

      // The root must be a ConstraintLayout. This cast runs only after every child was found, so a
      // wrong root type surfaces as ClassCastException, not as a missing-view error.
      return new SpbSuccessBinding((ConstraintLayout) rootView, amountText, descriptionText,
          goToMainButton, historyIconImageView, imageLayout, operationDetailsLayout,
          rightArrowImageView, sbpLogoImageView, successImageView, titleText, loaderLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
