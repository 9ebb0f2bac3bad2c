/*
 * Holds direct references to the views of the activity_connecting_sbpay_account layout so callers
 * can reach them without repeated lookups. A caller either inflates the layout through one of the
 * inflate methods, which end in bind, or passes an already inflated root straight to bind. bind
 * looks up every required child in a fixed order and builds the nested loader binding from its
 * included root. It stops at the first absent view with a NullPointerException naming it. Once
 * built, an instance only hands out the references it was given and keeps no other state.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.beltetro.android.R;
import com.beltetro.android.view.custom_view.SelectAccountView;

public final class ActivityConnectingSbpayAccountBinding {
  /**
   * Root of the inflated layout. bind casts the given view to ConstraintLayout only after all
   * lookups succeed, so a root of any other type fails with ClassCastException at that point.
   */
  private final ConstraintLayout rootView;

  public final CheckBox allowPersonalDataCheckBox;

  public final TextView allowPersonalDataTextView;

  public final CheckBox allowSbpConditionCheckBox;

  public final TextView allowSbpConditionTextView;

  public final Button cancelButton;

  public final Button connectAccountButton;

  public final TextView connectingSbpPayTitleTextView;

  /**
   * Wraps the included loader layout rather than a single view; its own children are reached
   * through this object.
   */
  public final LoaderViewBinding loaderViewLayout;

  public final ImageView sbpLogoImageView;

  public final SelectAccountView selectAccountView;

  private ActivityConnectingSbpayAccountBinding(ConstraintLayout rootView,
      CheckBox allowPersonalDataCheckBox, TextView allowPersonalDataTextView,
      CheckBox allowSbpConditionCheckBox, TextView allowSbpConditionTextView, Button cancelButton,
      Button connectAccountButton, TextView connectingSbpPayTitleTextView,
      LoaderViewBinding loaderViewLayout, ImageView sbpLogoImageView,
      SelectAccountView selectAccountView) {
    this.rootView = rootView;
    this.allowPersonalDataCheckBox = allowPersonalDataCheckBox;
    this.allowPersonalDataTextView = allowPersonalDataTextView;
    this.allowSbpConditionCheckBox = allowSbpConditionCheckBox;
    this.allowSbpConditionTextView = allowSbpConditionTextView;
    this.cancelButton = cancelButton;
    this.connectAccountButton = connectAccountButton;
    this.connectingSbpPayTitleTextView = connectingSbpPayTitleTextView;
    this.loaderViewLayout = loaderViewLayout;
    this.sbpLogoImageView = sbpLogoImageView;
    this.selectAccountView = selectAccountView;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout attributes get no LayoutParams until the caller
   * adds it to a container.
   */
  public static ActivityConnectingSbpayAccountBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityConnectingSbpayAccountBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so inflate returns the layout root itself instead of the
    // parent; attaching is then done by hand below. When attachToParent is true, parent must not
    // be null, since addView is called on it.
    View root = inflater.inflate(R.layout.activity_connecting_sbpay_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityConnectingSbpayAccountBinding bind(View rootView) {
    // Each failed lookup breaks out to report the id of the missing view.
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

      id = R.id.allow_sbp_condition_check_box;
      CheckBox allowSbpConditionCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (allowSbpConditionCheckBox == null) {
        break missingId;
      }

      id = R.id.allow_sbp_condition_text_view;
      TextView allowSbpConditionTextView = ViewBindings.findChildViewById(rootView, id);
      if (allowSbpConditionTextView == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.connect_account_button;
      Button connectAccountButton = ViewBindings.findChildViewById(rootView, id);
      if (connectAccountButton == null) {
        break missingId;
      }

      id = R.id.connecting_sbp_pay_title_text_view;
      TextView connectingSbpPayTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (connectingSbpPayTitleTextView == null) {
        break missingId;
      }

      id = R.id.loader_view_layout;
      View loaderViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (loaderViewLayout == null) {
        break missingId;
      }
      // The included layout is bound only after its root was found, so a missing include is
      // reported under loader_view_layout rather than failing inside LoaderViewBinding.
      LoaderViewBinding loaderViewLayoutBinding = LoaderViewBinding.bind(loaderViewLayout);

      id = R.id.sbp_logo_image_view;
      ImageView sbpLogoImageView = ViewBindings.findChildViewById(rootView, id);
      if (sbpLogoImageView == null) {
        break missingId;
      }

      id = R.id.select_account_view;
      SelectAccountView selectAccountView = ViewBindings.findChildViewById(rootView, id);
      if (selectAccountView == null) {
        break missingId;
      }

      return new ActivityConnectingSbpayAccountBinding((ConstraintLayout) rootView,
          allowPersonalDataCheckBox, allowPersonalDataTextView, allowSbpConditionCheckBox,
          allowSbpConditionTextView, cancelButton, connectAccountButton,
          connectingSbpPayTitleTextView, loaderViewLayoutBinding, sbpLogoImageView,
          selectAccountView);
    }
    // For example, if only cancel_button is absent, id still holds R.id.cancel_button here and the
    // message ends with its full resource name in package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
