/*
 * Collects the views of the activity_me_to_me layout into one object: the amount and message input
 * pairs, the bank row, the account selector, the consent checkbox and text, the next button, the
 * logo, the scroll view, the toolbar and the loader. Either inflate overload inflates the layout
 * and delegates to bind. bind looks up eighteen IDs in a fixed order and either returns a fully
 * populated binding or throws naming the first absent ID. Callers then read the public fields
 * directly and use getRoot as the content view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.beltetro.android.R;
import com.beltetro.android.view.custom_view.SelectAccountView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * The constructor is private, so instances come only from bind, either directly or through
 * inflate. Every field points into the single view tree under rootView.
 */
public final class MineRelBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText amountTextInputEditText;

  @NonNull
  public final TextInputLayout amountTextInputLayout;

  @NonNull
  public final ImageView bankArrowImageView;

  @NonNull
  public final ConstraintLayout bankConstraintLayout;

  @NonNull
  public final TextView bankNameEnterTextView;

  @NonNull
  public final TextView bankNameTextView;

  @NonNull
  public final TextView bankTitleTextView;

  @NonNull
  public final ViewLoaderBinding loader;

  @NonNull
  public final ImageView logoImageView;

  @NonNull
  public final TextInputEditText messageTextInputEditText;

  @NonNull
  public final TextInputLayout messageTextInputLayout;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final CheckBox personalDataCheckBox;

  @NonNull
  public final TextView personalDataTextView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final SelectAccountView selectAccountView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitleTextView;

  /**
   * Receives the views already found, in the order bind looks them up, and stores them without
   * further checks, because bind has already ruled out nulls.
   */
  private MineRelBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText amountTextInputEditText,
      @NonNull TextInputLayout amountTextInputLayout, @NonNull ImageView bankArrowImageView,
      @NonNull ConstraintLayout bankConstraintLayout, @NonNull TextView bankNameEnterTextView,
      @NonNull TextView bankNameTextView, @NonNull TextView bankTitleTextView,
      @NonNull ViewLoaderBinding loader, @NonNull ImageView logoImageView,
      @NonNull TextInputEditText messageTextInputEditText,
      @NonNull TextInputLayout messageTextInputLayout, @NonNull Button nextButton,
      @NonNull CheckBox personalDataCheckBox, @NonNull TextView personalDataTextView,
      @NonNull ScrollView scrollView, @NonNull SelectAccountView selectAccountView,
      @NonNull Toolbar toolbar, @NonNull TextView toolbarTitleTextView) {
    this.rootView = rootView;
    this.amountTextInputEditText = amountTextInputEditText;
    this.amountTextInputLayout = amountTextInputLayout;
    this.bankArrowImageView = bankArrowImageView;
    this.bankConstraintLayout = bankConstraintLayout;
    this.bankNameEnterTextView = bankNameEnterTextView;
    this.bankNameTextView = bankNameTextView;
    this.bankTitleTextView = bankTitleTextView;
    this.loader = loader;
    this.logoImageView = logoImageView;
    this.messageTextInputEditText = messageTextInputEditText;
    this.messageTextInputLayout = messageTextInputLayout;
    this.nextButton = nextButton;
    this.personalDataCheckBox = personalDataCheckBox;
    this.personalDataTextView = personalDataTextView;
    this.scrollView = scrollView;
    this.selectAccountView = selectAccountView;
    this.toolbar = toolbar;
    this.toolbarTitleTextView = toolbarTitleTextView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineRelBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent-derived layout params and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineRelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The root is inflated against parent but not attached by the inflater. It is added manually
    // only when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_me_to_me, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineRelBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that its last assigned value survives a break
    // and can be turned into the error message.
    int id;
    missingId: {
      // Lookups run in this fixed order. If several views are absent, only the first one, starting
      // here with the amount field, is reported.
      id = R.id.amount_text_input_edit_text;
      // findChildViewById takes its return type from the assignment. A view with a matching ID but
      // a different class therefore fails with ClassCastException instead of the missing-view
      // error.
      TextInputEditText amountTextInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (amountTextInputEditText == null) {
        break missingId;
      }

      id = R.id.amount_text_input_layout;
      TextInputLayout amountTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (amountTextInputLayout == null) {
        break missingId;
      }

      id = R.id.bank_arrow_image_view;
      ImageView bankArrowImageView = ViewBindings.findChildViewById(rootView, id);
      if (bankArrowImageView == null) {
        break missingId;
      }

      id = R.id.bank_constraint_layout;
      ConstraintLayout bankConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (bankConstraintLayout == null) {
        break missingId;
      }

      id = R.id.bank_name_enter_text_view;
      TextView bankNameEnterTextView = ViewBindings.findChildViewById(rootView, id);
      if (bankNameEnterTextView == null) {
        break missingId;
      }

      id = R.id.bank_name_text_view;
      TextView bankNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (bankNameTextView == null) {
        break missingId;
      }

      id = R.id.bank_title_text_view;
      TextView bankTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (bankTitleTextView == null) {
        break missingId;
      }

      id = R.id.loader;
      // The loader is found as a plain View and then wrapped by ViewLoaderBinding.bind. The field
      // keeps that wrapper, not the raw view.
      View loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }
      ViewLoaderBinding binding_loader = ViewLoaderBinding.bind(loader);

      id = R.id.logo_image_view;
      ImageView logoImageView = ViewBindings.findChildViewById(rootView, id);
      if (logoImageView == null) {
        break missingId;
      }

      id = R.id.message_text_input_edit_text;
      TextInputEditText messageTextInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (messageTextInputEditText == null) {
        break missingId;
      }

      id = R.id.message_text_input_layout;
      TextInputLayout messageTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (messageTextInputLayout == null) {
        break missingId;
      }

      id = R.id.next_button;
      Button nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.personal_data_check_box;
      CheckBox personalDataCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (personalDataCheckBox == null) {
        break missingId;
      }

      id = R.id.personal_data_text_view;
      TextView personalDataTextView = ViewBindings.findChildViewById(rootView, id);
      if (personalDataTextView == null) {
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

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title_text_view;
      TextView toolbarTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitleTextView == null) {
        break missingId;
      }

      // This cast assumes the layout's top element is a ConstraintLayout. Any other root type
      // throws ClassCastException here, even after every child lookup has succeeded.
      return new MineRelBinding((ConstraintLayout) rootView, amountTextInputEditText,
          amountTextInputLayout, bankArrowImageView, bankConstraintLayout, bankNameEnterTextView,
          bankNameTextView, bankTitleTextView, binding_loader, logoImageView, messageTextInputEditText,
          messageTextInputLayout, nextButton, personalDataCheckBox, personalDataTextView, scrollView,
          selectAccountView, toolbar, toolbarTitleTextView);
    }
    // Reached only through a break. getResourceName turns the stored integer into a name of the
    // form package:id/entry, so a missing next_button is reported by its resource name rather than
    // by a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
