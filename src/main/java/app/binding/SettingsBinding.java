/*
 * Maps the settings layout onto typed fields: containers and text for email change, push messages
 * with a Switch, fast pay and binding rows, icons, separate error and success message blocks, and
 * a nested toolbar binding. inflate builds the tree and hands it to bind, which finds nineteen
 * children by id in alphabetical field order. bind then wraps the toolbar view and constructs the
 * binding. If any id is absent, bind throws an exception naming the first one it missed, and no
 * binding is returned.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.beltetro.android.R;

public final class SettingsBinding {
  /**
   * Private and returned by getRoot; it is the view passed to bind, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView billingIconView;

  @NonNull
  public final RelativeLayout bindingLayout;

  @NonNull
  public final RelativeLayout changeEmailLayout;

  @NonNull
  public final TextView changeEmailTextView;

  @NonNull
  public final ImageView emailIconImageView;

  /**
   * The error and success message blocks each have their own container, image and text fields:
   * errorInfoMessageLayout with imageError and infoMessageEror, and successInfoMessageLayout with
   * imageInfo and infoTextSuccessMessage.
   */
  @NonNull
  public final RelativeLayout errorInfoMessageLayout;

  @NonNull
  public final RelativeLayout fastPayLayout;

  @NonNull
  public final ImageView imageError;

  @NonNull
  public final ImageView imageInfo;

  /**
   * Field and id share the spelling info_message_eror, so renaming one without the other makes the
   * lookup in bind fail.
   */
  @NonNull
  public final TextView infoMessageEror;

  @NonNull
  public final TextView infoTextSuccessMessage;

  @NonNull
  public final RelativeLayout pushLayout;

  @NonNull
  public final TextView pushMessagesTextView;

  @NonNull
  public final TextView pushPermissionDescriptionTextView;

  /**
   * The framework android.widget.Switch; a different switch class in the layout that does not
   * extend it throws ClassCastException at assignment in bind.
   */
  @NonNull
  public final Switch pushSwitch;

  @NonNull
  public final RelativeLayout pushTextLayout;

  @NonNull
  public final ImageView sbpIconImageView;

  @NonNull
  public final RelativeLayout successInfoMessageLayout;

  /**
   * A nested ToolbarBinding built from the view under the toolbar id; its inner views are reached
   * through its fields.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  private SettingsBinding(@NonNull RelativeLayout rootView, @NonNull ImageView billingIconView,
      @NonNull RelativeLayout bindingLayout, @NonNull RelativeLayout changeEmailLayout,
      @NonNull TextView changeEmailTextView, @NonNull ImageView emailIconImageView,
      @NonNull RelativeLayout errorInfoMessageLayout, @NonNull RelativeLayout fastPayLayout,
      @NonNull ImageView imageError, @NonNull ImageView imageInfo,
      @NonNull TextView infoMessageEror, @NonNull TextView infoTextSuccessMessage,
      @NonNull RelativeLayout pushLayout, @NonNull TextView pushMessagesTextView,
      @NonNull TextView pushPermissionDescriptionTextView, @NonNull Switch pushSwitch,
      @NonNull RelativeLayout pushTextLayout, @NonNull ImageView sbpIconImageView,
      @NonNull RelativeLayout successInfoMessageLayout, @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.billingIconView = billingIconView;
    this.bindingLayout = bindingLayout;
    this.changeEmailLayout = changeEmailLayout;
    this.changeEmailTextView = changeEmailTextView;
    this.emailIconImageView = emailIconImageView;
    this.errorInfoMessageLayout = errorInfoMessageLayout;
    this.fastPayLayout = fastPayLayout;
    this.imageError = imageError;
    this.imageInfo = imageInfo;
    this.infoMessageEror = infoMessageEror;
    this.infoTextSuccessMessage = infoTextSuccessMessage;
    this.pushLayout = pushLayout;
    this.pushMessagesTextView = pushMessagesTextView;
    this.pushPermissionDescriptionTextView = pushPermissionDescriptionTextView;
    this.pushSwitch = pushSwitch;
    this.pushTextLayout = pushTextLayout;
    this.sbpIconImageView = sbpIconImageView;
    this.successInfoMessageLayout = successInfoMessageLayout;
    this.toolbar = toolbar;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false means inflation does not attach; parent only supplies layout params. attachToParent
    // true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding follows any attachment, so the tree is the same whichever inflate was called.
    return bind(root);
  }

  @NonNull
  public static SettingsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Ids are checked alphabetically by field name. For example, if push_switch and
    // change_email_layout are both missing, the block breaks at change_email_layout, and the later
    // push_switch is never reached.
    missingId: {
      id = R.id.billing_icon_view;
      // findChildViewById is generic, so each typed assignment checks the found view's class. A
      // view of the wrong type throws ClassCastException here instead of causing a break.
      ImageView billingIconView = ViewBindings.findChildViewById(rootView, id);
      if (billingIconView == null) {
        break missingId;
      }

      id = R.id.binding_layout;
      RelativeLayout bindingLayout = ViewBindings.findChildViewById(rootView, id);
      if (bindingLayout == null) {
        break missingId;
      }

      id = R.id.change_email_layout;
      RelativeLayout changeEmailLayout = ViewBindings.findChildViewById(rootView, id);
      if (changeEmailLayout == null) {
        break missingId;
      }

      id = R.id.change_email_text_view;
      TextView changeEmailTextView = ViewBindings.findChildViewById(rootView, id);
      if (changeEmailTextView == null) {
        break missingId;
      }

      id = R.id.email_icon_image_view;
      ImageView emailIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (emailIconImageView == null) {
        break missingId;
      }

      id = R.id.error_info_message_layout;
      RelativeLayout errorInfoMessageLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorInfoMessageLayout == null) {
        break missingId;
      }

      id = R.id.fast_pay_layout;
      RelativeLayout fastPayLayout = ViewBindings.findChildViewById(rootView, id);
      if (fastPayLayout == null) {
        break missingId;
      }

      id = R.id.image_error;
      ImageView imageError = ViewBindings.findChildViewById(rootView, id);
      if (imageError == null) {
        break missingId;
      }

      id = R.id.image_info;
      ImageView imageInfo = ViewBindings.findChildViewById(rootView, id);
      if (imageInfo == null) {
        break missingId;
      }

      id = R.id.info_message_eror;
      TextView infoMessageEror = ViewBindings.findChildViewById(rootView, id);
      if (infoMessageEror == null) {
        break missingId;
      }

      id = R.id.info_text_success_message;
      TextView infoTextSuccessMessage = ViewBindings.findChildViewById(rootView, id);
      if (infoTextSuccessMessage == null) {
        break missingId;
      }

      id = R.id.push_layout;
      RelativeLayout pushLayout = ViewBindings.findChildViewById(rootView, id);
      if (pushLayout == null) {
        break missingId;
      }

      id = R.id.push_messages_text_view;
      TextView pushMessagesTextView = ViewBindings.findChildViewById(rootView, id);
      if (pushMessagesTextView == null) {
        break missingId;
      }

      id = R.id.push_permission_description_text_view;
      TextView pushPermissionDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (pushPermissionDescriptionTextView == null) {
        break missingId;
      }

      // The view under push_switch has to be an android.widget.Switch or a subclass for this
      // assignment to succeed.
      id = R.id.push_switch;
      Switch pushSwitch = ViewBindings.findChildViewById(rootView, id);
      if (pushSwitch == null) {
        break missingId;
      }

      id = R.id.push_text_layout;
      RelativeLayout pushTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (pushTextLayout == null) {
        break missingId;
      }

      id = R.id.sbp_icon_image_view;
      ImageView sbpIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (sbpIconImageView == null) {
        break missingId;
      }

      id = R.id.success_info_message_layout;
      RelativeLayout successInfoMessageLayout = ViewBindings.findChildViewById(rootView, id);
      if (successInfoMessageLayout == null) {
        break missingId;
      }

      // toolbar is the last id checked, so its absence is reported only when every earlier lookup
      // succeeded.
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The nested bind runs only after all eighteen plain lookups, so any exception from
      // ToolbarBinding.bind comes after every other id has been confirmed.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      // The root cast throws ClassCastException if the layout's top element is not a
      // RelativeLayout; all other arguments are already non-null at this point.
      return new SettingsBinding((RelativeLayout) rootView, billingIconView, bindingLayout,
          changeEmailLayout, changeEmailTextView, emailIconImageView, errorInfoMessageLayout,
          fastPayLayout, imageError, imageInfo, infoMessageEror, infoTextSuccessMessage, pushLayout,
          pushMessagesTextView, pushPermissionDescriptionTextView, pushSwitch, pushTextLayout,
          sbpIconImageView, successInfoMessageLayout, binding_toolbar);
    }
    // The message uses the package:id/name form of the last id stored before the break, such as
    // one ending in id/push_switch.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
