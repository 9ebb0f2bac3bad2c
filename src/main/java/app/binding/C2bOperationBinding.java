/*
 * Gives typed access to every view that the activity_c2b_operation layout must contain: a consent
 * check box with its text, back and pay buttons, title and value text views for payment purpose,
 * receiver bank, receiver org, tsp name and transfer amount, an editable amount field, a
 * SelectAccountView, a scroll view, two images, a guideline, and a nested ViewLoaderBinding.
 * inflate builds the layout and hands its root to bind. bind resolves 23 children by id and wraps
 * the loader. It then returns the binding, or throws NullPointerException naming the first id that
 * is absent.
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

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.beltetro.android.R;
import com.beltetro.android.view.custom_view.SelectAccountView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * The constructor is private, so only bind creates instances, and all 23 public fields are final
 * references to descendants of the one root.
 */
public final class C2bOperationBinding {
  private final ConstraintLayout rootView;

  public final CheckBox allowPersonalDataCheckBox;

  public final TextView allowPersonalDataTextView;

  public final ImageButton backButton;

  /**
   * A Guideline only positions other views inside a ConstraintLayout, yet bind still requires it,
   * so removing it from the layout makes bind throw.
   */
  public final Guideline bottomGuideline;

  public final TextView fragmentTitleView;

  /**
   * This screen wraps the loader id in ViewLoaderBinding, while BetweenMyAccountsBinding wraps the
   * same id in RelativeLayoutBinding, so the wrapper type depends on the layout and not on the id.
   */
  public final ViewLoaderBinding loaderBinding;

  public final ImageView moneyImageView;

  public final Button payButton;

  /**
   * Each value view in this block is paired with a title view declared next to it. bind looks up
   * each pair one after the other because their id names sort together.
   */
  public final TextView paymentPurposeView;

  public final TextView paymentPurposeTitleView;

  public final TextView receiverBankNameView;

  public final TextView receiverBankNameTitleView;

  public final TextView receiverOrgNameView;

  public final TextView receiverOrgNameTitleView;

  public final ImageView sbpLogoView;

  public final ScrollView scrollView;

  public final SelectAccountView selectAccountView;

  /**
   * The screen holds both an editable amount, made of transferAmountEditText inside
   * transferAmountLayout, and a separate transferAmountView with its own title, and bind requires
   * both sets to exist.
   */
  public final TextInputEditText transferAmountEditText;

  public final TextInputLayout transferAmountLayout;

  public final TextView transferAmountView;

  public final TextView transferAmountTitleView;

  public final TextView tspNameView;

  public final TextView tspNameTitleView;

  /**
   * The constructor only stores references and checks nothing, so it depends on bind having
   * verified every argument is non-null first.
   */
  private C2bOperationBinding(ConstraintLayout rootView, CheckBox allowPersonalDataCheckBox,
      TextView allowPersonalDataTextView, ImageButton backButton, Guideline bottomGuideline,
      TextView fragmentTitleView, ViewLoaderBinding loaderBinding, ImageView moneyImageView,
      Button payButton, TextView paymentPurposeView, TextView paymentPurposeTitleView,
      TextView receiverBankNameView, TextView receiverBankNameTitleView,
      TextView receiverOrgNameView, TextView receiverOrgNameTitleView, ImageView sbpLogoView,
      ScrollView scrollView, SelectAccountView selectAccountView,
      TextInputEditText transferAmountEditText, TextInputLayout transferAmountLayout,
      TextView transferAmountView, TextView transferAmountTitleView, TextView tspNameView,
      TextView tspNameTitleView) {
    this.rootView = rootView;
    this.allowPersonalDataCheckBox = allowPersonalDataCheckBox;
    this.allowPersonalDataTextView = allowPersonalDataTextView;
    this.backButton = backButton;
    this.bottomGuideline = bottomGuideline;
    this.fragmentTitleView = fragmentTitleView;
    this.loaderBinding = loaderBinding;
    this.moneyImageView = moneyImageView;
    this.payButton = payButton;
    this.paymentPurposeView = paymentPurposeView;
    this.paymentPurposeTitleView = paymentPurposeTitleView;
    this.receiverBankNameView = receiverBankNameView;
    this.receiverBankNameTitleView = receiverBankNameTitleView;
    this.receiverOrgNameView = receiverOrgNameView;
    this.receiverOrgNameTitleView = receiverOrgNameTitleView;
    this.sbpLogoView = sbpLogoView;
    this.scrollView = scrollView;
    this.selectAccountView = selectAccountView;
    this.transferAmountEditText = transferAmountEditText;
    this.transferAmountLayout = transferAmountLayout;
    this.transferAmountView = transferAmountView;
    this.transferAmountTitleView = transferAmountTitleView;
    this.tspNameView = tspNameView;
    this.tspNameTitleView = tspNameTitleView;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Checks follow alphabetical id order, from allow_personal_data_check_box to
   * tsp_name_title_text_view. The first null ends the labelled block, so if pay_button and
   * tsp_name_text_view are both absent, the exception names only pay_button. The views after the
   * failing one are never looked up.
   */
  public static C2bOperationBinding bind(View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.allow_personal_data_check_box;
      CheckBox allowPersonalDataCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (allowPersonalDataCheckBox == null) {
        break missingId;
      }

      id = R.id.allow_personal_data_text_view;
      TextView allowPersonalDataTextView = ViewBindings.findChildViewById(rootView, id);
      if (allowPersonalDataTextView == null) {
        break missingId;
      }

      id = R.id.back_image_button;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.bottom_guide_line;
      Guideline bottomGuideline = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideline == null) {
        break missingId;
      }

      id = R.id.fragment_title_text_view;
      TextView fragmentTitleView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentTitleView == null) {
        break missingId;
      }

      id = R.id.loader;
      View loaderView = ViewBindings.findChildViewById(rootView, id);
      if (loaderView == null) {
        break missingId;
      }
      // ViewLoaderBinding.bind runs as soon as the loader view is found and before
      // money_image_view is checked, so a failure in the loader's own children surfaces ahead of
      // the later lookups.
      ViewLoaderBinding loaderBinding = ViewLoaderBinding.bind(loaderView);

      id = R.id.money_image_view;
      ImageView moneyImageView = ViewBindings.findChildViewById(rootView, id);
      if (moneyImageView == null) {
        break missingId;
      }

      id = R.id.pay_button;
      Button payButton = ViewBindings.findChildViewById(rootView, id);
      if (payButton == null) {
        break missingId;
      }

      id = R.id.payment_purpose_text_view;
      TextView paymentPurposeView = ViewBindings.findChildViewById(rootView, id);
      if (paymentPurposeView == null) {
        break missingId;
      }

      id = R.id.payment_purpose_title_text_view;
      TextView paymentPurposeTitleView = ViewBindings.findChildViewById(rootView, id);
      if (paymentPurposeTitleView == null) {
        break missingId;
      }

      id = R.id.receiver_bank_name_text_view;
      TextView receiverBankNameView = ViewBindings.findChildViewById(rootView, id);
      if (receiverBankNameView == null) {
        break missingId;
      }

      id = R.id.receiver_bank_name_title_text_view;
      TextView receiverBankNameTitleView = ViewBindings.findChildViewById(rootView, id);
      if (receiverBankNameTitleView == null) {
        break missingId;
      }

      id = R.id.receiver_org_name_text_view;
      TextView receiverOrgNameView = ViewBindings.findChildViewById(rootView, id);
      if (receiverOrgNameView == null) {
        break missingId;
      }

      id = R.id.receiver_org_name_title_text_view;
      TextView receiverOrgNameTitleView = ViewBindings.findChildViewById(rootView, id);
      if (receiverOrgNameTitleView == null) {
        break missingId;
      }

      id = R.id.sbp_logo_image_view;
      ImageView sbpLogoView = ViewBindings.findChildViewById(rootView, id);
      if (sbpLogoView == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.select_account_view;
      SelectAccountView selectAccountView = ViewBindings.findChildViewById(rootView, id);
      if (selectAccountView == null) {
        break missingId;
      }

      id = R.id.transfer_amount_text_input_edit_text;
      TextInputEditText transferAmountEditText = ViewBindings.findChildViewById(rootView, id);
      if (transferAmountEditText == null) {
        break missingId;
      }

      id = R.id.transfer_amount_text_input_layout;
      TextInputLayout transferAmountLayout = ViewBindings.findChildViewById(rootView, id);
      if (transferAmountLayout == null) {
        break missingId;
      }

      id = R.id.transfer_amount_text_view;
      TextView transferAmountView = ViewBindings.findChildViewById(rootView, id);
      if (transferAmountView == null) {
        break missingId;
      }

      id = R.id.transfer_amount_title_text_view;
      TextView transferAmountTitleView = ViewBindings.findChildViewById(rootView, id);
      if (transferAmountTitleView == null) {
        break missingId;
      }

      id = R.id.tsp_name_text_view;
      TextView tspNameView = ViewBindings.findChildViewById(rootView, id);
      if (tspNameView == null) {
        break missingId;
      }

      id = R.id.tsp_name_title_text_view;
      TextView tspNameTitleView = ViewBindings.findChildViewById(rootView, id);
      if (tspNameTitleView == null) {
        break missingId;
      }

      // The root is cast only after all 23 lookups succeed, so a root that is not a
      // ConstraintLayout throws ClassCastException here rather than the missing-view
      // NullPointerException.
      return new C2bOperationBinding((ConstraintLayout) rootView, allowPersonalDataCheckBox,
          allowPersonalDataTextView, backButton, bottomGuideline, fragmentTitleView, loaderBinding,
          moneyImageView, payButton, paymentPurposeView, paymentPurposeTitleView, receiverBankNameView,
          receiverBankNameTitleView, receiverOrgNameView, receiverOrgNameTitleView, sbpLogoView,
          scrollView, selectAccountView, transferAmountEditText, transferAmountLayout,
          transferAmountView, transferAmountTitleView, tspNameView, tspNameTitleView);
    }
    // id still holds the value assigned just before the failed check, so the reported name always
    // matches the view found absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * This form has no parent and does not attach, so the root gets no layout params from a
   * container.
   */
  public static C2bOperationBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static C2bOperationBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing parent lets the inflater derive layout params from it. attachToRoot stays false so
    // that inflate returns the layout root, which bind needs, instead of the parent.
    View root = inflater.inflate(R.layout.activity_c2b_operation, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
