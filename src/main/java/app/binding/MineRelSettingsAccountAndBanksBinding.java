/*
 * Binds the activity_me_to_me_settings_account_and_banks_view layout: a banks list container, a
 * delete-agreement block with its texts, a select-bank button with its description, an account
 * selector, the logo, a loader and a toolbar. inflate builds the layout and passes the root to
 * bind. bind checks each ID in order, wraps the two included layouts (loader and toolbar) in their
 * own bindings, and either returns the populated object or throws naming the first missing ID.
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
import androidx.viewbinding.ViewBindings;

import com.beltetro.android.R;
import com.beltetro.android.view.custom_view.SelectAccountView;

public final class MineRelSettingsAccountAndBanksBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout banksLinearLayout;

  @NonNull
  public final TextView deleteAgreementDescriptionTextView;

  @NonNull
  public final RelativeLayout deleteAgreementRelativeLayout;

  @NonNull
  public final TextView deleteTextView;

  @NonNull
  public final ViewLoaderBinding loader;

  @NonNull
  public final ImageView logoImageView;

  @NonNull
  public final SelectAccountView selectAccountView;

  @NonNull
  public final RelativeLayout selectBankButtonRelativeLayout;

  @NonNull
  public final TextView selectBankDescriptionTextView;

  /**
   * Here toolbar is a ToolbarBinding, whereas in MineRelBinding it is a Toolbar widget. Code that
   * needs the widget goes through the binding's fields or its getRoot.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * Stores the views that bind has already checked. The two included layouts arrive as binding
   * objects rather than raw views.
   */
  private MineRelSettingsAccountAndBanksBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout banksLinearLayout,
      @NonNull TextView deleteAgreementDescriptionTextView,
      @NonNull RelativeLayout deleteAgreementRelativeLayout, @NonNull TextView deleteTextView,
      @NonNull ViewLoaderBinding loader, @NonNull ImageView logoImageView,
      @NonNull SelectAccountView selectAccountView,
      @NonNull RelativeLayout selectBankButtonRelativeLayout,
      @NonNull TextView selectBankDescriptionTextView, @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.banksLinearLayout = banksLinearLayout;
    this.deleteAgreementDescriptionTextView = deleteAgreementDescriptionTextView;
    this.deleteAgreementRelativeLayout = deleteAgreementRelativeLayout;
    this.deleteTextView = deleteTextView;
    this.loader = loader;
    this.logoImageView = logoImageView;
    this.selectAccountView = selectAccountView;
    this.selectBankButtonRelativeLayout = selectBankButtonRelativeLayout;
    this.selectBankDescriptionTextView = selectBankDescriptionTextView;
    this.toolbar = toolbar;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineRelSettingsAccountAndBanksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineRelSettingsAccountAndBanksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Follows the same inflate-then-optionally-add sequence as the other bindings. When
    // attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.activity_me_to_me_settings_account_and_banks_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineRelSettingsAccountAndBanksBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The checks follow the order of the fields, starting with banks_linear_layout, and that
      // order decides which ID the error names when several views are absent.
      id = R.id.banks_linear_layout;
      LinearLayout banksLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (banksLinearLayout == null) {
        break missingId;
      }

      id = R.id.delete_agreement_description_text_view;
      TextView deleteAgreementDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (deleteAgreementDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.delete_agreement_relative_layout;
      RelativeLayout deleteAgreementRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (deleteAgreementRelativeLayout == null) {
        break missingId;
      }

      id = R.id.delete_text_view;
      TextView deleteTextView = ViewBindings.findChildViewById(rootView, id);
      if (deleteTextView == null) {
        break missingId;
      }

      id = R.id.loader;
      View loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }
      // The loader view found above is wrapped so that its inner views are reached through
      // binding_loader rather than by further lookups here.
      ViewLoaderBinding binding_loader = ViewLoaderBinding.bind(loader);

      id = R.id.logo_image_view;
      ImageView logoImageView = ViewBindings.findChildViewById(rootView, id);
      if (logoImageView == null) {
        break missingId;
      }

      id = R.id.select_account_view;
      // The result is cast to the custom SelectAccountView class, so the layout must declare that
      // class under this ID.
      SelectAccountView selectAccountView = ViewBindings.findChildViewById(rootView, id);
      if (selectAccountView == null) {
        break missingId;
      }

      id = R.id.select_bank_button_relative_layout;
      RelativeLayout selectBankButtonRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectBankButtonRelativeLayout == null) {
        break missingId;
      }

      id = R.id.select_bank_description_text_view;
      TextView selectBankDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (selectBankDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar ID refers to an included layout. It is found as a plain View and handed to
      // ToolbarBinding.bind, and any exception raised inside that call propagates from there
      // rather than through the missing-ID path below.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      // The root and the ten bound members are passed in declaration order, and the root must be a
      // RelativeLayout for the cast to succeed.
      return new MineRelSettingsAccountAndBanksBinding((RelativeLayout) rootView, banksLinearLayout,
          deleteAgreementDescriptionTextView, deleteAgreementRelativeLayout, deleteTextView,
          binding_loader, logoImageView, selectAccountView, selectBankButtonRelativeLayout,
          selectBankDescriptionTextView, binding_toolbar);
    }
    // Only a break lands here. id still holds the last ID tried, which getResourceName converts to
    // a readable name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
