/*
 * Holds typed references to the fragment_about_credit layout's views, including the balance rows,
 * the last-payment block, the penalty row, the expandable details and the operation links. inflate
 * creates the tree detached, optionally adds it to the parent and calls bind. bind resolves each
 * child by id, binds the two includes and passes everything to the private constructor. The
 * constructor stores each view under its id-derived field and some views under a second field name
 * as well, so several public fields point at one view. It also wraps the loader binding in a
 * ProgressContainerBinding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.beltetro.android.R;
import com.beltetro.android.view.custom_view.OperationView;

import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * Fields fall into two groups: those bound from layout ids, and second names for some of the same
 * views, assigned in the constructor. No field is ever reassigned, so the two names in a pair
 * always refer to the same object.
 */
public final class FragmentAboutCreditBinding {
  @NonNull
  private final RelativeLayout root;

  /**
   * Holds an SbpDetailsBinding built from the view with id about_credit_closed_fragment, not the
   * raw view. That view's children are reached through this binding.
   */
  @NonNull
  public final SbpDetailsBinding aboutCreditClosedFragment;

  @NonNull
  public final TextView accountsTitleTextView;

  @NonNull
  public final ImageView arrowImageView;

  @NonNull
  public final ConstraintLayout balanceAlLayout;

  @NonNull
  public final TextView balanceAlTextView;

  @NonNull
  public final TextView balanceAlTitleTextView;

  @NonNull
  public final View balanceDividerView;

  @NonNull
  public final LinearLayout bigButtonsLinearLayout;

  @NonNull
  public final ImageView currentBalanceInfoImageView;

  @NonNull
  public final ConstraintLayout currentBalanceLayout;

  @NonNull
  public final TextView currentBalanceTextView;

  @NonNull
  public final TextView currentBalanceTitleTextView;

  @NonNull
  public final LinearLayout detailInfoLinearLayout;

  @NonNull
  public final OperationView detailInfoOperationView;

  @NonNull
  public final View dividerButtonsView;

  @NonNull
  public final TextView educationGroupNameTextView;

  @NonNull
  public final LinearLayout expandLinearLayout;

  @NonNull
  public final ExpandableLayout expandableLayout;

  @NonNull
  public final ConstraintLayout haveRepaymentConstraintLayout;

  @NonNull
  public final ImageView haveRepaymentImageView;

  @NonNull
  public final TextView haveRepaymentTextView;

  @NonNull
  public final View lastPayDividerView;

  @NonNull
  public final TextView lastPaymentAmountTextView;

  @NonNull
  public final TextView lastPaymentDateTextView;

  @NonNull
  public final TextView lastPaymentInfoTextView;

  /**
   * The declared type is ConstraintLayout, not what the name suggests. The layout must therefore
   * hold a ConstraintLayout under last_payment_relative_layout, or the typed assignment in bind
   * throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout lastPaymentRelativeLayout;

  /**
   * Kept as the loader include's ViewLoaderBinding. loadingLayout wraps this same binding.
   */
  @NonNull
  public final ViewLoaderBinding loader;

  @NonNull
  public final RelativeLayout openCreditRelativeLayout;

  @NonNull
  public final OperationView payGraphOperationView;

  @NonNull
  public final TextView penaltyAmountTextView;

  @NonNull
  public final View penaltyDividerView;

  @NonNull
  public final RelativeLayout penaltyRelativeLayout;

  @NonNull
  public final TextView penaltyTitleTextView;

  @NonNull
  public final OperationView requisitesOperationView;

  @NonNull
  public final RelativeLayout titleContainerRelativeLayout;

  /*
   * The names below are the ones app.credits.detail.CreditDetailFragment uses. Each is the same
   * view as a field above (bound under its layout id); nothing is looked up twice.
   */
  /** The AL account title row, which shows the formatted AL account number. */
  @NonNull
  public final TextView accountNumberAlTextView;

  /** The current balance title row, which shows the formatted account number. */
  @NonNull
  public final TextView accountNumberTextView;

  /**
   * Same object as currentBalanceLayout, so changing visibility or listeners through either name
   * changes the one view.
   */
  @NonNull
  public final ConstraintLayout currentBalanceInfoLayout;

  /**
   * Same object as detailInfoOperationView.
   */
  @NonNull
  public final OperationView detailInformationLayout;

  /**
   * Same object as expandLinearLayout, the view bound under expand_linear_layout. It is not
   * expandableLayout.
   */
  @NonNull
  public final LinearLayout expandButton;

  /**
   * Same object as lastPaymentDateTextView, so text set through either name replaces what the
   * other shows.
   */
  @NonNull
  public final TextView lastPaymentTitleTextView;

  /** Shows the amount's place-holder text when no payment has been received. */
  @NonNull
  public final TextView noOperationTextView;

  /**
   * Same object as haveRepaymentConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout repaymentLayout;

  /**
   * Same object as haveRepaymentTextView.
   */
  @NonNull
  public final TextView repaymentTextView;

  /**
   * Same object as requisitesOperationView.
   */
  @NonNull
  public final OperationView requisitesLinkView;

  /**
   * Same object as payGraphOperationView, the view bound under payGraphOperationView.
   */
  @NonNull
  public final OperationView scheduleLinkView;

  /** The loader include, seen as its progress container. */
  @NonNull
  public final ProgressContainerBinding loadingLayout;

  /**
   * Takes only the id-bound views. Each second-name field is assigned from one of these parameters
   * below, so it needs no parameter of its own.
   */
  private FragmentAboutCreditBinding(@NonNull RelativeLayout root,
      @NonNull SbpDetailsBinding aboutCreditClosedFragment,
      @NonNull TextView accountsTitleTextView, @NonNull ImageView arrowImageView,
      @NonNull ConstraintLayout balanceAlLayout, @NonNull TextView balanceAlTextView,
      @NonNull TextView balanceAlTitleTextView, @NonNull View balanceDividerView,
      @NonNull LinearLayout bigButtonsLinearLayout, @NonNull ImageView currentBalanceInfoImageView,
      @NonNull ConstraintLayout currentBalanceLayout, @NonNull TextView currentBalanceTextView,
      @NonNull TextView currentBalanceTitleTextView, @NonNull LinearLayout detailInfoLinearLayout,
      @NonNull OperationView detailInfoOperationView, @NonNull View dividerButtonsView,
      @NonNull TextView educationGroupNameTextView, @NonNull LinearLayout expandLinearLayout,
      @NonNull ExpandableLayout expandableLayout,
      @NonNull ConstraintLayout haveRepaymentConstraintLayout,
      @NonNull ImageView haveRepaymentImageView, @NonNull TextView haveRepaymentTextView,
      @NonNull View lastPayDividerView, @NonNull TextView lastPaymentAmountTextView,
      @NonNull TextView lastPaymentDateTextView, @NonNull TextView lastPaymentInfoTextView,
      @NonNull ConstraintLayout lastPaymentRelativeLayout, @NonNull ViewLoaderBinding loader,
      @NonNull RelativeLayout openCreditRelativeLayout,
      @NonNull OperationView payGraphOperationView, @NonNull TextView penaltyAmountTextView,
      @NonNull View penaltyDividerView, @NonNull RelativeLayout penaltyRelativeLayout,
      @NonNull TextView penaltyTitleTextView, @NonNull OperationView requisitesOperationView,
      @NonNull RelativeLayout titleContainerRelativeLayout) {
    this.root = root;
    this.aboutCreditClosedFragment = aboutCreditClosedFragment;
    this.accountsTitleTextView = accountsTitleTextView;
    this.arrowImageView = arrowImageView;
    this.balanceAlLayout = balanceAlLayout;
    this.balanceAlTextView = balanceAlTextView;
    this.balanceAlTitleTextView = balanceAlTitleTextView;
    this.balanceDividerView = balanceDividerView;
    this.bigButtonsLinearLayout = bigButtonsLinearLayout;
    this.currentBalanceInfoImageView = currentBalanceInfoImageView;
    this.currentBalanceLayout = currentBalanceLayout;
    this.currentBalanceTextView = currentBalanceTextView;
    this.currentBalanceTitleTextView = currentBalanceTitleTextView;
    this.detailInfoLinearLayout = detailInfoLinearLayout;
    this.detailInfoOperationView = detailInfoOperationView;
    this.dividerButtonsView = dividerButtonsView;
    this.educationGroupNameTextView = educationGroupNameTextView;
    this.expandLinearLayout = expandLinearLayout;
    this.expandableLayout = expandableLayout;
    this.haveRepaymentConstraintLayout = haveRepaymentConstraintLayout;
    this.haveRepaymentImageView = haveRepaymentImageView;
    this.haveRepaymentTextView = haveRepaymentTextView;
    this.lastPayDividerView = lastPayDividerView;
    this.lastPaymentAmountTextView = lastPaymentAmountTextView;
    this.lastPaymentDateTextView = lastPaymentDateTextView;
    this.lastPaymentInfoTextView = lastPaymentInfoTextView;
    this.lastPaymentRelativeLayout = lastPaymentRelativeLayout;
    this.loader = loader;
    this.openCreditRelativeLayout = openCreditRelativeLayout;
    this.payGraphOperationView = payGraphOperationView;
    this.penaltyAmountTextView = penaltyAmountTextView;
    this.penaltyDividerView = penaltyDividerView;
    this.penaltyRelativeLayout = penaltyRelativeLayout;
    this.penaltyTitleTextView = penaltyTitleTextView;
    this.requisitesOperationView = requisitesOperationView;
    this.titleContainerRelativeLayout = titleContainerRelativeLayout;
    // Second names are assigned from the same parameters as the fields above. For example,
    // accountNumberAlTextView gets balanceAlTitleTextView and accountNumberTextView gets
    // currentBalanceTitleTextView, so an identity check between the two names of a pair is true.
    this.accountNumberAlTextView = balanceAlTitleTextView;
    this.accountNumberTextView = currentBalanceTitleTextView;
    this.currentBalanceInfoLayout = currentBalanceLayout;
    this.detailInformationLayout = detailInfoOperationView;
    this.expandButton = expandLinearLayout;
    this.lastPaymentTitleTextView = lastPaymentDateTextView;
    // noOperationTextView is lastPaymentInfoTextView, the view bound under
    // last_payment_info_text_view.
    this.noOperationTextView = lastPaymentInfoTextView;
    this.repaymentLayout = haveRepaymentConstraintLayout;
    this.repaymentTextView = haveRepaymentTextView;
    this.requisitesLinkView = requisitesOperationView;
    this.scheduleLinkView = payGraphOperationView;
    // A new ProgressContainerBinding is built from the loader binding each time a holder is
    // constructed, so it is not shared between holders. Unlike the view aliases, it is a different
    // object from loader.
    this.loadingLayout = new ProgressContainerBinding(loader);
  }

  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentAboutCreditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the inflated layout root for bind. The parent
    // is still passed so the root gets LayoutParams from it.
    View root = inflater.inflate(R.layout.fragment_about_credit, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAboutCreditBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // Each failed lookup breaks to the error code after this block, with id left at the id that
    // failed. Only the return at the end of the block skips that code.
    missingId: {
      id = R.id.about_credit_closed_fragment;
      View aboutCreditClosedFragment = ViewBindings.findChildViewById(rootView, id);
      if (aboutCreditClosedFragment == null) {
        break missingId;
      }
      // The included view is bound through SbpDetailsBinding.bind, and an exception thrown there
      // propagates out of this method.
      SbpDetailsBinding binding_aboutCreditClosedFragment = SbpDetailsBinding.bind(aboutCreditClosedFragment);

      // Ids here mix camelCase, such as accountsTitleTextView and bigButtonsLinearLayout, with
      // snake_case. Each R.id constant must match the layout's id exactly, whatever its style.
      id = R.id.accountsTitleTextView;
      TextView accountsTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (accountsTitleTextView == null) {
        break missingId;
      }

      id = R.id.arrow_image_view;
      ImageView arrowImageView = ViewBindings.findChildViewById(rootView, id);
      if (arrowImageView == null) {
        break missingId;
      }

      id = R.id.balance_al_layout;
      ConstraintLayout balanceAlLayout = ViewBindings.findChildViewById(rootView, id);
      if (balanceAlLayout == null) {
        break missingId;
      }

      id = R.id.balance_al_text_view;
      TextView balanceAlTextView = ViewBindings.findChildViewById(rootView, id);
      if (balanceAlTextView == null) {
        break missingId;
      }

      id = R.id.balance_al_title_text_view;
      TextView balanceAlTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (balanceAlTitleTextView == null) {
        break missingId;
      }

      id = R.id.balance_divider_view;
      View balanceDividerView = ViewBindings.findChildViewById(rootView, id);
      if (balanceDividerView == null) {
        break missingId;
      }

      id = R.id.bigButtonsLinearLayout;
      LinearLayout bigButtonsLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (bigButtonsLinearLayout == null) {
        break missingId;
      }

      id = R.id.current_balance_info_image_view;
      ImageView currentBalanceInfoImageView = ViewBindings.findChildViewById(rootView, id);
      if (currentBalanceInfoImageView == null) {
        break missingId;
      }

      id = R.id.current_balance_layout;
      ConstraintLayout currentBalanceLayout = ViewBindings.findChildViewById(rootView, id);
      if (currentBalanceLayout == null) {
        break missingId;
      }

      id = R.id.current_balance_text_view;
      TextView currentBalanceTextView = ViewBindings.findChildViewById(rootView, id);
      if (currentBalanceTextView == null) {
        break missingId;
      }

      id = R.id.current_balance_title_text_view;
      TextView currentBalanceTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (currentBalanceTitleTextView == null) {
        break missingId;
      }

      id = R.id.detail_info_linear_layout;
      LinearLayout detailInfoLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailInfoLinearLayout == null) {
        break missingId;
      }

      id = R.id.detailInfoOperationView;
      OperationView detailInfoOperationView = ViewBindings.findChildViewById(rootView, id);
      if (detailInfoOperationView == null) {
        break missingId;
      }

      id = R.id.dividerButtonsView;
      View dividerButtonsView = ViewBindings.findChildViewById(rootView, id);
      if (dividerButtonsView == null) {
        break missingId;
      }

      id = R.id.education_group_name_text_view;
      TextView educationGroupNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (educationGroupNameTextView == null) {
        break missingId;
      }

      id = R.id.expand_linear_layout;
      LinearLayout expandLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (expandLinearLayout == null) {
        break missingId;
      }

      id = R.id.expandable_layout;
      ExpandableLayout expandableLayout = ViewBindings.findChildViewById(rootView, id);
      if (expandableLayout == null) {
        break missingId;
      }

      id = R.id.haveRepaymentConstraintLayout;
      ConstraintLayout haveRepaymentConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (haveRepaymentConstraintLayout == null) {
        break missingId;
      }

      id = R.id.have_repayment_image_view;
      ImageView haveRepaymentImageView = ViewBindings.findChildViewById(rootView, id);
      if (haveRepaymentImageView == null) {
        break missingId;
      }

      id = R.id.haveRepaymentTextView;
      TextView haveRepaymentTextView = ViewBindings.findChildViewById(rootView, id);
      if (haveRepaymentTextView == null) {
        break missingId;
      }

      id = R.id.last_pay_divider_view;
      View lastPayDividerView = ViewBindings.findChildViewById(rootView, id);
      if (lastPayDividerView == null) {
        break missingId;
      }

      id = R.id.last_payment_amount_text_view;
      TextView lastPaymentAmountTextView = ViewBindings.findChildViewById(rootView, id);
      if (lastPaymentAmountTextView == null) {
        break missingId;
      }

      id = R.id.last_payment_date_text_view;
      TextView lastPaymentDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (lastPaymentDateTextView == null) {
        break missingId;
      }

      id = R.id.last_payment_info_text_view;
      TextView lastPaymentInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (lastPaymentInfoTextView == null) {
        break missingId;
      }

      // Looked up as a ConstraintLayout, matching the field type rather than the id's name.
      id = R.id.last_payment_relative_layout;
      ConstraintLayout lastPaymentRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (lastPaymentRelativeLayout == null) {
        break missingId;
      }

      id = R.id.loader;
      View loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }
      // The loader include is kept as a ViewLoaderBinding. The constructor later wraps it in
      // loadingLayout.
      ViewLoaderBinding binding_loader = ViewLoaderBinding.bind(loader);

      id = R.id.open_credit_relative_layout;
      RelativeLayout openCreditRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (openCreditRelativeLayout == null) {
        break missingId;
      }

      id = R.id.payGraphOperationView;
      OperationView payGraphOperationView = ViewBindings.findChildViewById(rootView, id);
      if (payGraphOperationView == null) {
        break missingId;
      }

      id = R.id.penalty_amount_text_view;
      TextView penaltyAmountTextView = ViewBindings.findChildViewById(rootView, id);
      if (penaltyAmountTextView == null) {
        break missingId;
      }

      id = R.id.penalty_divider_view;
      View penaltyDividerView = ViewBindings.findChildViewById(rootView, id);
      if (penaltyDividerView == null) {
        break missingId;
      }

      id = R.id.penalty_relative_layout;
      RelativeLayout penaltyRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (penaltyRelativeLayout == null) {
        break missingId;
      }

      id = R.id.penalty_title_text_view;
      TextView penaltyTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (penaltyTitleTextView == null) {
        break missingId;
      }

      id = R.id.requisitesOperationView;
      OperationView requisitesOperationView = ViewBindings.findChildViewById(rootView, id);
      if (requisitesOperationView == null) {
        break missingId;
      }

      id = R.id.title_container_relative_layout;
      RelativeLayout titleContainerRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleContainerRelativeLayout == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. Many neighbouring parameters
      // share a type, such as TextView or OperationView, so swapping two would still compile but
      // store views under the wrong fields. The root cast happens only after every lookup has
      // passed.
      return new FragmentAboutCreditBinding((RelativeLayout) rootView,
          binding_aboutCreditClosedFragment, accountsTitleTextView, arrowImageView, balanceAlLayout,
          balanceAlTextView, balanceAlTitleTextView, balanceDividerView, bigButtonsLinearLayout,
          currentBalanceInfoImageView, currentBalanceLayout, currentBalanceTextView,
          currentBalanceTitleTextView, detailInfoLinearLayout, detailInfoOperationView,
          dividerButtonsView, educationGroupNameTextView, expandLinearLayout, expandableLayout,
          haveRepaymentConstraintLayout, haveRepaymentImageView, haveRepaymentTextView,
          lastPayDividerView, lastPaymentAmountTextView, lastPaymentDateTextView,
          lastPaymentInfoTextView, lastPaymentRelativeLayout, binding_loader,
          openCreditRelativeLayout, payGraphOperationView, penaltyAmountTextView,
          penaltyDividerView, penaltyRelativeLayout, penaltyTitleTextView, requisitesOperationView,
          titleContainerRelativeLayout);
    }
    // id holds the last id tried. For example, if penalty_title_text_view is absent, every earlier
    // lookup passed, and that entry name is what the message reports.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view ends bind with an exception, so no holder with a null field is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
