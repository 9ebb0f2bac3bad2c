/*
 * Maps the activity_sbp_settings layout onto typed fields: two switches, titles and text rows,
 * three grouping LinearLayouts, a logo and two included layouts. The inflate methods create the
 * view tree and hand its root to bind. bind checks fourteen required children one by one, builds
 * nested bindings for the loader and toolbar includes, and casts the root to LinearLayout. The
 * first child that cannot be found stops binding with a NullPointerException carrying its resource
 * name. After that, the instance only exposes the references it holds.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import androidx.viewbinding.ViewBindings;

import com.beltetro.android.R;

public final class ActivitySbpSettingsBinding {
  /**
   * Returned by getRoot(); set from the view passed to bind and cast to LinearLayout only after
   * all lookups succeed.
   */
  private final LinearLayout rootView;

  public final TextView changeEmailTextView;

  public final TextView clientsTextView;

  public final LinearLayout defaultBankLinearLayout;

  public final SwitchCompat defaultBankSwitch;

  public final TextView defaultBankTextView;

  public final TextView defaultBankTitleTextView;

  public final SwitchCompat incomeSwitch;

  public final LinearLayout incomingLinearLayout;

  public final TextView incomingTitleTextView;

  public final LoaderBinding loaderView;

  public final ImageView logoImageView;

  /**
   * Bound from R.id.me_to_me_linear_layout, so an error about this view names that id rather than
   * the field.
   */
  public final LinearLayout mineRelLinearLayout;

  public final TextView personalTextView;

  /**
   * Nested binding for the included toolbar layout; its inner views are reached through it.
   */
  public final ToolbarBinding toolbar;

  private ActivitySbpSettingsBinding(LinearLayout rootView, TextView changeEmailTextView,
      TextView clientsTextView, LinearLayout defaultBankLinearLayout, SwitchCompat defaultBankSwitch,
      TextView defaultBankTextView, TextView defaultBankTitleTextView, SwitchCompat incomeSwitch,
      LinearLayout incomingLinearLayout, TextView incomingTitleTextView, LoaderBinding loaderView,
      ImageView logoImageView, LinearLayout mineRelLinearLayout, TextView personalTextView,
      ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.changeEmailTextView = changeEmailTextView;
    this.clientsTextView = clientsTextView;
    this.defaultBankLinearLayout = defaultBankLinearLayout;
    this.defaultBankSwitch = defaultBankSwitch;
    this.defaultBankTextView = defaultBankTextView;
    this.defaultBankTitleTextView = defaultBankTitleTextView;
    this.incomeSwitch = incomeSwitch;
    this.incomingLinearLayout = incomingLinearLayout;
    this.incomingTitleTextView = incomingTitleTextView;
    this.loaderView = loaderView;
    this.logoImageView = logoImageView;
    this.mineRelLinearLayout = mineRelLinearLayout;
    this.personalTextView = personalTextView;
    this.toolbar = toolbar;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root is left unattached and its layout attributes get no
   * LayoutParams until it is placed in a container.
   */
  public static ActivitySbpSettingsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivitySbpSettingsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // inflate is always told not to attach so it returns the layout root; when attachToParent is
    // true the root is added by hand, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_sbp_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in a fixed order and stop at the first null, so with both clients_text_view and
   * logo_image_view absent, only clients_text_view is reported.
   */
  public static ActivitySbpSettingsBinding bind(View rootView) {
    // Each failed lookup breaks out to report the id of the missing view.
    int id;
    missingId: {
      id = R.id.change_email_text_view;
      TextView changeEmailTextView = ViewBindings.findChildViewById(rootView, id);
      if (changeEmailTextView == null) {
        break missingId;
      }

      id = R.id.clients_text_view;
      TextView clientsTextView = ViewBindings.findChildViewById(rootView, id);
      if (clientsTextView == null) {
        break missingId;
      }

      id = R.id.default_bank_linear_layout;
      LinearLayout defaultBankLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (defaultBankLinearLayout == null) {
        break missingId;
      }

      id = R.id.default_bank_switch;
      // findChildViewById is generic, so a view of the wrong class under this id fails with
      // ClassCastException here rather than returning null.
      SwitchCompat defaultBankSwitch = ViewBindings.findChildViewById(rootView, id);
      if (defaultBankSwitch == null) {
        break missingId;
      }

      id = R.id.default_bank_text_view;
      TextView defaultBankTextView = ViewBindings.findChildViewById(rootView, id);
      if (defaultBankTextView == null) {
        break missingId;
      }

      id = R.id.default_bank_title_text_view;
      TextView defaultBankTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (defaultBankTitleTextView == null) {
        break missingId;
      }

      id = R.id.income_switch;
      SwitchCompat incomeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (incomeSwitch == null) {
        break missingId;
      }

      id = R.id.incoming_linear_layout;
      LinearLayout incomingLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (incomingLinearLayout == null) {
        break missingId;
      }

      id = R.id.incoming_title_text_view;
      TextView incomingTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (incomingTitleTextView == null) {
        break missingId;
      }

      id = R.id.loader;
      View loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }
      // The include root is checked for null before LoaderBinding.bind is called, so a missing
      // include surfaces under R.id.loader.
      LoaderBinding loaderBinding = LoaderBinding.bind(loader);

      id = R.id.logo_image_view;
      ImageView logoImageView = ViewBindings.findChildViewById(rootView, id);
      if (logoImageView == null) {
        break missingId;
      }

      id = R.id.me_to_me_linear_layout;
      LinearLayout mineRelLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (mineRelLinearLayout == null) {
        break missingId;
      }

      id = R.id.personal_text_view;
      TextView personalTextView = ViewBindings.findChildViewById(rootView, id);
      if (personalTextView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding toolbarBinding = ToolbarBinding.bind(toolbar);

      // Reached only when every lookup returned a view; the cast to LinearLayout fails with
      // ClassCastException if the root is another type.
      return new ActivitySbpSettingsBinding((LinearLayout) rootView, changeEmailTextView,
          clientsTextView, defaultBankLinearLayout, defaultBankSwitch, defaultBankTextView,
          defaultBankTitleTextView, incomeSwitch, incomingLinearLayout, incomingTitleTextView,
          loaderBinding, logoImageView, mineRelLinearLayout, personalTextView, toolbarBinding);
    }
    // getResourceName turns the stored id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
