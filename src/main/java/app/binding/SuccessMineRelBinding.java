/*
 * Binds a success screen layout with a RelativeLayout root, holding a scroll view, title, amount
 * and description texts, an image, a logo, a history icon, operation-details and phone layouts,
 * and a go-to-main button. Both inflate overloads end in bind, which resolves ten children by id
 * in a fixed order. It builds the binding only if all of them are present. There are no nested
 * bindings, so every field is a plain view, and the first missing id aborts with a
 * NullPointerException that names it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.beltetro.android.R;

public final class SuccessMineRelBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final Button goToMainButton;

  @NonNull
  public final ImageView historyIconImageView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView logoImageView;

  @NonNull
  public final RelativeLayout operationDetailsLayout;

  @NonNull
  public final RelativeLayout phoneLayout;

  /**
   * The root is a RelativeLayout, so this ScrollView is necessarily a different object from
   * getRoot().
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView titleText;

  private SuccessMineRelBinding(@NonNull RelativeLayout rootView, @NonNull TextView amountText,
      @NonNull TextView descriptionText, @NonNull Button goToMainButton,
      @NonNull ImageView historyIconImageView, @NonNull ImageView imageView,
      @NonNull ImageView logoImageView, @NonNull RelativeLayout operationDetailsLayout,
      @NonNull RelativeLayout phoneLayout, @NonNull ScrollView scrollView,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.amountText = amountText;
    this.descriptionText = descriptionText;
    this.goToMainButton = goToMainButton;
    this.historyIconImageView = historyIconImageView;
    this.imageView = imageView;
    this.logoImageView = logoImageView;
    this.operationDetailsLayout = operationDetailsLayout;
    this.phoneLayout = phoneLayout;
    this.scrollView = scrollView;
    this.titleText = titleText;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SuccessMineRelBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached root; with a null parent and false, nothing is attached and no
    // addView call can fail.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SuccessMineRelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but without attaching lets parent shape layout parameters while this
    // method controls attachment; a true flag requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_success_me_to_me, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SuccessMineRelBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // The order follows the constructor arguments. For example, a layout missing only
    // phone_relative_layout passes seven lookups, then exits, and the message names
    // phone_relative_layout.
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

      // This lookup is scoped to the descendants of this root, so a view with the same image_view
      // id in another layout does not count.
      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.logo_image_view;
      ImageView logoImageView = ViewBindings.findChildViewById(rootView, id);
      if (logoImageView == null) {
        break missingId;
      }

      id = R.id.operation_details_relative_layout;
      RelativeLayout operationDetailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (operationDetailsLayout == null) {
        break missingId;
      }

      id = R.id.phone_relative_layout;
      RelativeLayout phoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneLayout == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only when all ten views were found. The root cast then requires a RelativeLayout;
      // otherwise ClassCastException is thrown instead of the missing-view error.
      return new SuccessMineRelBinding((RelativeLayout) rootView, amountText, descriptionText,
          goToMainButton, historyIconImageView, imageView, logoImageView, operationDetailsLayout,
          phoneLayout, scrollView, titleText);
    }
    // getResourceName maps the stored id to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
