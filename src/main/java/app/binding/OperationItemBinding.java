/*
 * Binds the four required children of a row view, looking each one up by id under the given root.
 * If any is missing, the first absent id in lookup order is reported through NullPointerException.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.beltetro.android.R;

public final class OperationItemBinding {
  /**
   * Kept as a plain View, so bind accepts a root of any class and performs no cast.
   */
  private final View rootView;

  public final ImageView arrowImageView;

  public final View dividerView;

  public final ImageView iconImageView;

  public final TextView operationNameTextView;

  private OperationItemBinding(View rootView, ImageView arrowImageView,
      View dividerView, ImageView iconImageView,
      TextView operationNameTextView) {
    this.rootView = rootView;
    this.arrowImageView = arrowImageView;
    this.dividerView = dividerView;
    this.iconImageView = iconImageView;
    this.operationNameTextView = operationNameTextView;
  }

  /**
   * Takes a view that is already inflated, for example a list row, and checks arrow, divider, icon
   * and name in that order; if both icon and name are missing, only the icon's id is reported.
   */
  public static OperationItemBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.arrowImageView;
      ImageView arrowImageView = ViewBindings.findChildViewById(rootView, id);
      if (arrowImageView == null) {
        break missingId;
      }

      id = R.id.dividerView;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.iconImageView;
      ImageView iconImageView = ViewBindings.findChildViewById(rootView, id);
      if (iconImageView == null) {
        break missingId;
      }

      id = R.id.operationNameTextView;
      TextView operationNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (operationNameTextView == null) {
        break missingId;
      }

      return new OperationItemBinding(rootView, arrowImageView, dividerView, iconImageView,
          operationNameTextView);
    }
    // id still holds the failing lookup's id because each step assigns it before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
