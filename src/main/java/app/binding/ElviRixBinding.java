/*
 * Binds the activity_c2b_subscription_with_payment_subscription layout and resolves sixteen child
 * views into public final fields; one of them, the loader, is held as a nested binding. inflate
 * builds the view tree from that layout and passes its root to bind; bind can also be called
 * directly on a root that was inflated elsewhere. bind walks the ids in a fixed order and stops at
 * the first one it cannot find, naming that id in a NullPointerException. A constructed instance
 * therefore never holds a null field. The root must be a RelativeLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;

import com.beltetro.android.R;
import com.beltetro.android.view.custom_view.SelectAccountView;

import androidx.viewbinding.ViewBindings;

public final class ElviRixBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox allowPersonalDataCheckBox;

  @NonNull
  public final TextView allowPersonalDataTextView;

  @NonNull
  public final TextView amountTextView;

  @NonNull
  public final Guideline bottomGuideline;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final ViewLoaderBinding loader;

  @NonNull
  public final TextView messageTextView;

  @NonNull
  public final TextView receiverOrgNameTextView;

  @NonNull
  public final ImageView sbpLogoImageView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final SelectAccountView selectAccountView;

  @NonNull
  public final ImageView statusImageView;

  @NonNull
  public final TextView statusTextView;

  @NonNull
  public final Button subscribeButton;

  @NonNull
  public final TextView subscriptionPurposeTextView;

  @NonNull
  public final TextView tspNameTextView;

  private ElviRixBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox allowPersonalDataCheckBox,
      @NonNull TextView allowPersonalDataTextView, @NonNull TextView amountTextView,
      @NonNull Guideline bottomGuideline, @NonNull Button cancelButton,
      @NonNull ViewLoaderBinding loader, @NonNull TextView messageTextView,
      @NonNull TextView receiverOrgNameTextView, @NonNull ImageView sbpLogoImageView,
      @NonNull ScrollView scrollView, @NonNull SelectAccountView selectAccountView,
      @NonNull ImageView statusImageView, @NonNull TextView statusTextView,
      @NonNull Button subscribeButton, @NonNull TextView subscriptionPurposeTextView,
      @NonNull TextView tspNameTextView) {
    this.rootView = rootView;
    this.allowPersonalDataCheckBox = allowPersonalDataCheckBox;
    this.allowPersonalDataTextView = allowPersonalDataTextView;
    this.amountTextView = amountTextView;
    this.bottomGuideline = bottomGuideline;
    this.cancelButton = cancelButton;
    this.loader = loader;
    this.messageTextView = messageTextView;
    this.receiverOrgNameTextView = receiverOrgNameTextView;
    this.sbpLogoImageView = sbpLogoImageView;
    this.scrollView = scrollView;
    this.selectAccountView = selectAccountView;
    this.statusImageView = statusImageView;
    this.statusTextView = statusTextView;
    this.subscribeButton = subscribeButton;
    this.subscriptionPurposeTextView = subscriptionPurposeTextView;
    this.tspNameTextView = tspNameTextView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ElviRixBinding inflate(@NonNull LayoutInflater inflater) {
    // A shortcut that inflates with no parent and no attaching, so the root gets no parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ElviRixBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attachToParent is true, so parent only supplies layout params
    // here. Attaching, if asked for, is done by addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_c2b_subscription_with_payment_subscription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if bind fails, the root is already in parent.
    return bind(root);
  }

  @NonNull
  public static ElviRixBinding bind(@NonNull View rootView) {
    int id;
    // Breaks out with the id of the first missing view.
    missingId: {
      // The order of these checks decides which id the message names when several views are
      // absent: only the first one in this sequence.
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

      id = R.id.amount_text_view;
      TextView amountTextView = ViewBindings.findChildViewById(rootView, id);
      if (amountTextView == null) {
        break missingId;
      }

      // The field bottomGuideline is bound to the id bottom_guide_line, so the field name and the
      // id name differ.
      id = R.id.bottom_guide_line;
      Guideline bottomGuideline = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideline == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      // The loader is looked up under loader_view_layout, not loader. The view found is then
      // wrapped by ViewLoaderBinding.bind, which does its own lookups inside it.
      id = R.id.loader_view_layout;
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

      id = R.id.receiver_org_name_text_view;
      TextView receiverOrgNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (receiverOrgNameTextView == null) {
        break missingId;
      }

      id = R.id.sbp_logo_image_view;
      ImageView sbpLogoImageView = ViewBindings.findChildViewById(rootView, id);
      if (sbpLogoImageView == null) {
        break missingId;
      }

      // The field scrollView is bound to the id scroll.
      id = R.id.scroll;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.select_account_view;
      SelectAccountView selectAccountView = ViewBindings.findChildViewById(rootView, id);
      if (selectAccountView == null) {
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

      id = R.id.subscribe_button;
      Button subscribeButton = ViewBindings.findChildViewById(rootView, id);
      if (subscribeButton == null) {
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

      // The arguments must follow the constructor's parameter order. Many neighbouring arguments
      // are TextViews, so swapping two would still compile but put each view in the wrong field.
      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new ElviRixBinding((RelativeLayout) rootView, allowPersonalDataCheckBox,
          allowPersonalDataTextView, amountTextView, bottomGuideline, cancelButton, binding_loader,
          messageTextView, receiverOrgNameTextView, sbpLogoImageView, scrollView, selectAccountView,
          statusImageView, statusTextView, subscribeButton, subscriptionPurposeTextView,
          tspNameTextView);
    }
    // getResourceName gives the full resource name of the failing id, and the message appends it.
    // For example, if scroll is absent but every earlier view is present, id equals R.id.scroll at
    // the break, and the message names scroll.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
