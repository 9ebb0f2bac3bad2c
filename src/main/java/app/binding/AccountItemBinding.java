/*
 * Holds typed references to the views of one account row, found under a root view the caller
 * supplies. The static bind method is the only way to build an instance. It looks up each child id
 * in a fixed order, stores the views in final fields, and throws as soon as one is absent. No
 * inflate method is offered, so the row view must already exist before bind is called.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.beltetro.android.R;

public final class AccountItemBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView accountAmountTextView;

  @NonNull
  public final TextView accountNameTextView;

  @NonNull
  public final TextView accountNumberTextView;

  @NonNull
  public final TextView accountTitleTextView;

  @NonNull
  public final ImageView arrowImageView;

  /**
   * The guideline is bound like any visible child, so a row layout without it fails bind even
   * though a ConstraintLayout guideline draws nothing.
   */
  @NonNull
  public final Guideline guideLine;

  /**
   * Private, so every instance comes from bind, which passes only non-null views.
   */
  private AccountItemBinding(@NonNull View rootView,
      @NonNull TextView accountAmountTextView, @NonNull TextView accountNameTextView,
      @NonNull TextView accountNumberTextView, @NonNull TextView accountTitleTextView,
      @NonNull ImageView arrowImageView, @NonNull Guideline guideLine) {
    this.rootView = rootView;
    this.accountAmountTextView = accountAmountTextView;
    this.accountNameTextView = accountNameTextView;
    this.accountNumberTextView = accountNumberTextView;
    this.accountTitleTextView = accountTitleTextView;
    this.arrowImageView = arrowImageView;
    this.guideLine = guideLine;
  }

  @NonNull
  public static AccountItemBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the error.
    int id;
    // The block ends in a return, so the code after it runs only when a lookup breaks out, and id
    // then holds the view that was not found.
    missingId: {
      id = R.id.account_amount_text_view;
      TextView accountAmountTextView = ViewBindings.findChildViewById(rootView, id);
      if (accountAmountTextView == null) {
        break missingId;
      }

      id = R.id.account_name_text_view;
      TextView accountNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (accountNameTextView == null) {
        break missingId;
      }

      id = R.id.account_number_text_view;
      TextView accountNumberTextView = ViewBindings.findChildViewById(rootView, id);
      if (accountNumberTextView == null) {
        break missingId;
      }

      id = R.id.account_title_text_view;
      TextView accountTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (accountTitleTextView == null) {
        break missingId;
      }

      id = R.id.arrow_image_view;
      ImageView arrowImageView = ViewBindings.findChildViewById(rootView, id);
      if (arrowImageView == null) {
        break missingId;
      }

      id = R.id.guide_line;
      Guideline guideLine = ViewBindings.findChildViewById(rootView, id);
      if (guideLine == null) {
        break missingId;
      }

      return new AccountItemBinding(rootView, accountAmountTextView, accountNameTextView,
          accountNumberTextView, accountTitleTextView, arrowImageView, guideLine);
    }
    // getResourceName gives the package:type/name form; for example, a missing arrow view yields
    // "Missing required view with ID: <package>:id/arrow_image_view", and the four lookups before
    // it had already succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
