/*
 * Maps the views of an inflated activity_me_to_me_sms_send layout onto typed final fields. These
 * cover the text views, check boxes, row layouts, scroll view, a SelectAccountView custom view and
 * an included loader held as a nested RelativeLayoutBinding. inflate builds the tree and passes
 * its root to bind, and bind can also take a root that is already inflated. bind walks the
 * required ids in a fixed order, building the loader's nested binding in the middle of that walk,
 * and throws naming the first id it cannot find. Otherwise it returns one binding holding all
 * nineteen children and the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.beltetro.android.R;
import com.beltetro.android.view.custom_view.SelectAccountView;

/**
 * View binding for {@code activity_me_to_me_sms_send.xml}.
 */

public final class MineRelSmsSendBinding {
  /**
   * Private and exposed through getRoot. bind casts the root to RelativeLayout, so a different
   * root type throws ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final TextView bankText;

  @NonNull
  public final RelativeLayout cancelLayout;

  @NonNull
  public final TextView commissionAmountText;

  @NonNull
  public final TextView commissionText;

  /**
   * A nested binding built from the view found under R.id.loader, not the raw view.
   */
  @NonNull
  public final RelativeLayoutBinding loaderView;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final CheckBox personalCheckBox;

  @NonNull
  public final RelativeLayout personalDataLayout;

  @NonNull
  public final TextView personalText;

  @NonNull
  public final RelativeLayout postConfirmLayout;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Typed as the custom class. The generic lookup result is cast when it is assigned, so a view
   * with this id but a different class throws ClassCastException in bind.
   */
  @NonNull
  public final SelectAccountView selectAccountView;

  @NonNull
  public final TextView tariffsText;

  @NonNull
  public final TextView titleDescriptionText;

  @NonNull
  public final CheckBox withoutApproveCheckBox;

  @NonNull
  public final RelativeLayout withoutApproveLayout;

  @NonNull
  public final TextView withoutApproveText;

  /**
   * Private, so bind is the only way to build an instance, and it does so only once every child is
   * found.
   */
  private MineRelSmsSendBinding(@NonNull RelativeLayout rootView, @NonNull TextView amountText,
      @NonNull TextView bankText, @NonNull RelativeLayout cancelLayout,
      @NonNull TextView commissionAmountText, @NonNull TextView commissionText,
      @NonNull RelativeLayoutBinding loaderView, @NonNull ImageView logoImage,
      @NonNull CheckBox personalCheckBox, @NonNull RelativeLayout personalDataLayout,
      @NonNull TextView personalText, @NonNull RelativeLayout postConfirmLayout,
      @NonNull ScrollView scrollView, @NonNull SelectAccountView selectAccountView,
      @NonNull TextView tariffsText, @NonNull TextView titleDescriptionText,
      @NonNull CheckBox withoutApproveCheckBox, @NonNull RelativeLayout withoutApproveLayout,
      @NonNull TextView withoutApproveText) {
    this.rootView = rootView;
    this.amountText = amountText;
    this.bankText = bankText;
    this.cancelLayout = cancelLayout;
    this.commissionAmountText = commissionAmountText;
    this.commissionText = commissionText;
    this.loaderView = loaderView;
    this.logoImage = logoImage;
    this.personalCheckBox = personalCheckBox;
    this.personalDataLayout = personalDataLayout;
    this.personalText = personalText;
    this.postConfirmLayout = postConfirmLayout;
    this.scrollView = scrollView;
    this.selectAccountView = selectAccountView;
    this.tariffsText = tariffsText;
    this.titleDescriptionText = titleDescriptionText;
    this.withoutApproveCheckBox = withoutApproveCheckBox;
    this.withoutApproveLayout = withoutApproveLayout;
    this.withoutApproveText = withoutApproveText;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineRelSmsSendBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attach yields a root with no parent layout params, which the caller
    // must place in a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineRelSmsSendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so the layout root comes back rather than parent; parent
    // only supplies layout params.
    View root = inflater.inflate(R.layout.activity_me_to_me_sms_send, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineRelSmsSendBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so it still names the missing view after a break.
    int id;
    // Every child is required; id holds the one that was last looked up for the error message.
    missingId: {
      id = R.id.amount_text_view;
      TextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = R.id.bank_text_view;
      TextView bankText = ViewBindings.findChildViewById(rootView, id);
      if (bankText == null) {
        break missingId;
      }

      id = R.id.cancel_relative_layout;
      RelativeLayout cancelLayout = ViewBindings.findChildViewById(rootView, id);
      if (cancelLayout == null) {
        break missingId;
      }

      id = R.id.commission_amount_text_view;
      TextView commissionAmountText = ViewBindings.findChildViewById(rootView, id);
      if (commissionAmountText == null) {
        break missingId;
      }

      id = R.id.commission_text_view;
      TextView commissionText = ViewBindings.findChildViewById(rootView, id);
      if (commissionText == null) {
        break missingId;
      }

      // The included loader is found as a plain View first, so its absence is reported like any
      // other missing id.
      id = R.id.loader;
      View loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }
      // Built before the remaining lookups. If this nested bind fails, the lookups after it never
      // run, and any later absence goes unreported.
      RelativeLayoutBinding loaderView = RelativeLayoutBinding.bind(loader);

      id = R.id.logo_image_view;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.personal_check_box;
      CheckBox personalCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (personalCheckBox == null) {
        break missingId;
      }

      id = R.id.personal_data_relative_layout;
      RelativeLayout personalDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (personalDataLayout == null) {
        break missingId;
      }

      id = R.id.personal_text_view;
      TextView personalText = ViewBindings.findChildViewById(rootView, id);
      if (personalText == null) {
        break missingId;
      }

      id = R.id.post_confirm_relative_layout;
      RelativeLayout postConfirmLayout = ViewBindings.findChildViewById(rootView, id);
      if (postConfirmLayout == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // If the view under this id is not a SelectAccountView, the assignment throws
      // ClassCastException instead of taking the break.
      id = R.id.select_account_view;
      SelectAccountView selectAccountView = ViewBindings.findChildViewById(rootView, id);
      if (selectAccountView == null) {
        break missingId;
      }

      id = R.id.tariffs_text_view;
      TextView tariffsText = ViewBindings.findChildViewById(rootView, id);
      if (tariffsText == null) {
        break missingId;
      }

      id = R.id.title_description_text_view;
      TextView titleDescriptionText = ViewBindings.findChildViewById(rootView, id);
      if (titleDescriptionText == null) {
        break missingId;
      }

      id = R.id.without_approve_check_box;
      CheckBox withoutApproveCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (withoutApproveCheckBox == null) {
        break missingId;
      }

      id = R.id.without_approve_relative_layout;
      RelativeLayout withoutApproveLayout = ViewBindings.findChildViewById(rootView, id);
      if (withoutApproveLayout == null) {
        break missingId;
      }

      id = R.id.without_approve_text_view;
      TextView withoutApproveText = ViewBindings.findChildViewById(rootView, id);
      if (withoutApproveText == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. Many of them share the TextView
      // or RelativeLayout type, so swapping two of them would still compile but fill the wrong
      // fields.
      return new MineRelSmsSendBinding((RelativeLayout) rootView, amountText, bankText, cancelLayout,
          commissionAmountText, commissionText, loaderView, logoImage, personalCheckBox, personalDataLayout,
          personalText, postConfirmLayout, scrollView, selectAccountView, tariffsText, titleDescriptionText,
          withoutApproveCheckBox, withoutApproveLayout, withoutApproveText);
    }
    // For example, if without_approve_text_view is the only one absent, every earlier lookup
    // passes, and the message ends with "<package>:id/without_approve_text_view".
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
