/*
 * Binds the success_rate_activity layout, a RelativeLayout with a close area, a logo and two text
 * views, to typed fields. Either inflate overload builds the tree and passes its root to bind.
 * bind looks up the four children in a fixed order and returns a complete binding, or it throws
 * when the first one is missing. getRoot returns the same RelativeLayout that bind received.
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

public final class SuccessRateBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout closeRelativeLayout;

  @NonNull
  public final ImageView logoImageView;

  @NonNull
  public final TextView registrationHelpTextView;

  @NonNull
  public final TextView titleTextView;

  private SuccessRateBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout closeRelativeLayout, @NonNull ImageView logoImageView,
      @NonNull TextView registrationHelpTextView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.closeRelativeLayout = closeRelativeLayout;
    this.logoImageView = logoImageView;
    this.registrationHelpTextView = registrationHelpTextView;
    this.titleTextView = titleTextView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent: the root gets no parent layout parameters and is left detached.
   */
  @NonNull
  public static SuccessRateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SuccessRateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; attachToParent true with a null parent would call addView on
    // null.
    View root = inflater.inflate(R.layout.success_rate_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a RelativeLayout; the cast in the return throws ClassCastException otherwise.
   */
  @NonNull
  public static SuccessRateBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the error.
    int id;
    // Only a break reaches the throw below, because the block's last statement returns; id names
    // the view that was not found.
    missingId: {
      id = R.id.close_relative_layout;
      RelativeLayout closeRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (closeRelativeLayout == null) {
        break missingId;
      }

      id = R.id.logo_image_view;
      ImageView logoImageView = ViewBindings.findChildViewById(rootView, id);
      if (logoImageView == null) {
        break missingId;
      }

      id = R.id.registration_help_text_view;
      TextView registrationHelpTextView = ViewBindings.findChildViewById(rootView, id);
      if (registrationHelpTextView == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      return new SuccessRateBinding((RelativeLayout) rootView, closeRelativeLayout, logoImageView,
          registrationHelpTextView, titleTextView);
    }
    // Example: if logo_image_view is absent, close_relative_layout was already found and the
    // message ends in id/logo_image_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
