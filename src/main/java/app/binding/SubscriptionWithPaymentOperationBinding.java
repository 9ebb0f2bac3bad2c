/*
 * Binds the activity_c2b_subscription_with_payment_operation layout: a payment form with amount,
 * purpose, receiver-bank and tsp rows, an account selector, a personal-data consent checkbox with
 * its text, back and pay buttons, a scroll container, a guideline and a nested loader binding. The
 * inflate overloads inflate the layout and hand the root to bind. bind walks nineteen ids in a
 * fixed order, wrapping the loader subtree through ViewLoaderBinding.bind partway through. It
 * builds the binding only if every lookup succeeded, otherwise it throws naming the first id it
 * could not find. All public fields are final, and a built instance never holds null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.beltetro.android.R;
import com.beltetro.android.view.custom_view.SelectAccountView;

public final class SubscriptionWithPaymentOperationBinding {
  /**
   * Private root, returned by getRoot as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox allowPersonalDataCheckBox;

  @NonNull
  public final TextView allowPersonalDataTextView;

  @NonNull
  public final ImageButton backImageButton;

  @NonNull
  public final Guideline bottomGuideline;

  @NonNull
  public final TextView fragmentTitleTextView;

  /**
   * A nested binding rather than a view. It wraps the subtree found under the loaderViewLayout id.
   */
  @NonNull
  public final ViewLoaderBinding loaderViewLayout;

  @NonNull
  public final ImageView moneyImageView;

  @NonNull
  public final Button payButton;

  @NonNull
  public final TextView paymentPurposeTextView;

  @NonNull
  public final TextView paymentPurposeTitleTextView;

  @NonNull
  public final TextView receiverBankTextView;

  @NonNull
  public final TextView receiverBankTitleTextView;

  @NonNull
  public final ImageView sbpLogoImageView;

  @NonNull
  public final ScrollView scrollView;

  /**
   * A custom view type from the app's own view package. It is found by id like the standard
   * widgets, so its class in the layout must match this declared type.
   */
  @NonNull
  public final SelectAccountView selectAccountView;

  @NonNull
  public final TextView transferAmountTextView;

  @NonNull
  public final TextView transferAmountTitleTextView;

  @NonNull
  public final TextView tspTextView;

  @NonNull
  public final TextView tspTitleTextView;

  private SubscriptionWithPaymentOperationBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox allowPersonalDataCheckBox, @NonNull TextView allowPersonalDataTextView,
      @NonNull ImageButton backImageButton, @NonNull Guideline bottomGuideline,
      @NonNull TextView fragmentTitleTextView, @NonNull ViewLoaderBinding loaderViewLayout,
      @NonNull ImageView moneyImageView, @NonNull Button payButton,
      @NonNull TextView paymentPurposeTextView, @NonNull TextView paymentPurposeTitleTextView,
      @NonNull TextView receiverBankTextView, @NonNull TextView receiverBankTitleTextView,
      @NonNull ImageView sbpLogoImageView, @NonNull ScrollView scrollView,
      @NonNull SelectAccountView selectAccountView, @NonNull TextView transferAmountTextView,
      @NonNull TextView transferAmountTitleTextView, @NonNull TextView tspTextView,
      @NonNull TextView tspTitleTextView) {
    this.rootView = rootView;
    this.allowPersonalDataCheckBox = allowPersonalDataCheckBox;
    this.allowPersonalDataTextView = allowPersonalDataTextView;
    this.backImageButton = backImageButton;
    this.bottomGuideline = bottomGuideline;
    this.fragmentTitleTextView = fragmentTitleTextView;
    this.loaderViewLayout = loaderViewLayout;
    this.moneyImageView = moneyImageView;
    this.payButton = payButton;
    this.paymentPurposeTextView = paymentPurposeTextView;
    this.paymentPurposeTitleTextView = paymentPurposeTitleTextView;
    this.receiverBankTextView = receiverBankTextView;
    this.receiverBankTitleTextView = receiverBankTitleTextView;
    this.sbpLogoImageView = sbpLogoImageView;
    this.scrollView = scrollView;
    this.selectAccountView = selectAccountView;
    this.transferAmountTextView = transferAmountTextView;
    this.transferAmountTitleTextView = transferAmountTitleTextView;
    this.tspTextView = tspTextView;
    this.tspTitleTextView = tspTitleTextView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubscriptionWithPaymentOperationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller must add getRoot() to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubscriptionWithPaymentOperationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. When attachToParent is true the view is added below, so parent
    // must not be null in that case.
    View root = inflater.inflate(R.layout.activity_c2b_subscription_with_payment_operation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubscriptionWithPaymentOperationBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be named in the error.
    int id;
    missingId: {
      // The sequence below sets which id is reported when several are absent;
      // allowPersonalDataCheckBox is checked first.
      id = R.id.allowPersonalDataCheckBox;
      CheckBox allowPersonalDataCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (allowPersonalDataCheckBox == null) {
        break missingId;
      }

      id = R.id.allowPersonalDataTextView;
      TextView allowPersonalDataTextView = ViewBindings.findChildViewById(rootView, id);
      if (allowPersonalDataTextView == null) {
        break missingId;
      }

      id = R.id.backImageButton;
      ImageButton backImageButton = ViewBindings.findChildViewById(rootView, id);
      if (backImageButton == null) {
        break missingId;
      }

      // The id is spelled bottomGuideLine while the field is bottomGuideline. Renaming either side
      // must keep this lookup pointing at the layout's actual id name.
      id = R.id.bottomGuideLine;
      Guideline bottomGuideline = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideline == null) {
        break missingId;
      }

      id = R.id.fragmentTitleTextView;
      TextView fragmentTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentTitleTextView == null) {
        break missingId;
      }

      id = R.id.loaderViewLayout;
      // Fetched as a plain View because ViewLoaderBinding.bind performs the RelativeLayout cast
      // itself.
      View loaderViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (loaderViewLayout == null) {
        break missingId;
      }
      // This runs before moneyImageView and the later ids are checked. A loader root of the wrong
      // type throws ClassCastException even if a later id is also missing.
      ViewLoaderBinding binding_loaderViewLayout = ViewLoaderBinding.bind(loaderViewLayout);

      id = R.id.moneyImageView;
      ImageView moneyImageView = ViewBindings.findChildViewById(rootView, id);
      if (moneyImageView == null) {
        break missingId;
      }

      id = R.id.payButton;
      Button payButton = ViewBindings.findChildViewById(rootView, id);
      if (payButton == null) {
        break missingId;
      }

      id = R.id.paymentPurposeTextView;
      TextView paymentPurposeTextView = ViewBindings.findChildViewById(rootView, id);
      if (paymentPurposeTextView == null) {
        break missingId;
      }

      id = R.id.paymentPurposeTitleTextView;
      TextView paymentPurposeTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (paymentPurposeTitleTextView == null) {
        break missingId;
      }

      id = R.id.receiverBankTextView;
      TextView receiverBankTextView = ViewBindings.findChildViewById(rootView, id);
      if (receiverBankTextView == null) {
        break missingId;
      }

      id = R.id.receiverBankTitleTextView;
      TextView receiverBankTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (receiverBankTitleTextView == null) {
        break missingId;
      }

      id = R.id.sbpLogoImageView;
      ImageView sbpLogoImageView = ViewBindings.findChildViewById(rootView, id);
      if (sbpLogoImageView == null) {
        break missingId;
      }

      // This id is read from the R class in the ru.elletra.push.sdk package rather than
      // com.beltetro.android.R. The lookup finds the ScrollView only if the layout's view carries
      // that integer id.
      id = ru.elletra.push.sdk.R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.selectAccountView;
      // The generic lookup casts to the declared type on assignment. A view with this id that is
      // not a SelectAccountView throws ClassCastException here.
      SelectAccountView selectAccountView = ViewBindings.findChildViewById(rootView, id);
      if (selectAccountView == null) {
        break missingId;
      }

      id = R.id.transferAmountTextView;
      TextView transferAmountTextView = ViewBindings.findChildViewById(rootView, id);
      if (transferAmountTextView == null) {
        break missingId;
      }

      id = R.id.transferAmountTitleTextView;
      TextView transferAmountTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (transferAmountTitleTextView == null) {
        break missingId;
      }

      id = R.id.tspTextView;
      TextView tspTextView = ViewBindings.findChildViewById(rootView, id);
      if (tspTextView == null) {
        break missingId;
      }

      id = R.id.tspTitleTextView;
      TextView tspTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (tspTitleTextView == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order exactly. Many are TextView, so
      // swapping two of them compiles and silently binds the wrong views.
      return new SubscriptionWithPaymentOperationBinding((ConstraintLayout) rootView,
          allowPersonalDataCheckBox, allowPersonalDataTextView, backImageButton, bottomGuideline,
          fragmentTitleTextView, binding_loaderViewLayout, moneyImageView, payButton,
          paymentPurposeTextView, paymentPurposeTitleTextView, receiverBankTextView,
          receiverBankTitleTextView, sbpLogoImageView, scrollView, selectAccountView,
          transferAmountTextView, transferAmountTitleTextView, tspTextView, tspTitleTextView);
    }
    // Reached only by a break. The method returns above once all nineteen lookups succeed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
