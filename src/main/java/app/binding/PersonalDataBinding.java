/*
 * Binds the personal-data layout to typed fields covering a contract-number block, a name block
 * under fio ids, an email block with an EditText inside a TextInputLayout, a confirmation button,
 * a title, and nested loader and toolbar bindings. inflate creates the tree and delegates to bind.
 * bind checks each id in alphabetical field order and takes the root by cast, so
 * personalDataRelativeLayout and getRoot return the same object. The first id that cannot be found
 * ends bind with an exception naming it; otherwise every field is set once through the private
 * constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.beltetro.android.R;
import com.google.android.material.textfield.TextInputLayout;

public final class PersonalDataBinding {
  /**
   * Private, returned by getRoot, and identical to personalDataRelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button confirmationButton;

  @NonNull
  public final TextView contractNumberTextView;

  @NonNull
  public final TextView contractNumberTitleTextView;

  @NonNull
  public final RelativeLayout dossierNumberLayout;

  @NonNull
  public final TextView emailDescTextView;

  /**
   * Typed as EditText; if the view under email_edit_text is not an EditText, the assignment in
   * bind throws ClassCastException.
   */
  @NonNull
  public final EditText emailEditText;

  @NonNull
  public final RelativeLayout emailLayout;

  @NonNull
  public final TextView emailTitleTextView;

  @NonNull
  public final TextView fioDataTextView;

  @NonNull
  public final RelativeLayout fioLayout;

  @NonNull
  public final TextView fioTitleTextView;

  /**
   * A nested ViewLoaderBinding rather than the raw view, so its inner views come from that
   * binding's fields.
   */
  @NonNull
  public final ViewLoaderBinding loader;

  /**
   * A Material Components TextInputLayout, so the layout must declare that class, or a subclass of
   * it, under new_email_text_input_layout.
   */
  @NonNull
  public final TextInputLayout newEmailTextInputLayout;

  /**
   * Filled by casting the root in bind, not by an id lookup, so it is always the same object as
   * getRoot().
   */
  @NonNull
  public final RelativeLayout personalDataRelativeLayout;

  @NonNull
  public final TextView titleTextView;

  /**
   * A ToolbarWithTitleBinding, a different nested type from the ToolbarBinding used by other
   * screens, built from the view under the toolbar id.
   */
  @NonNull
  public final ToolbarWithTitleBinding toolbar;

  private PersonalDataBinding(@NonNull RelativeLayout rootView,
      @NonNull Button confirmationButton, @NonNull TextView contractNumberTextView,
      @NonNull TextView contractNumberTitleTextView, @NonNull RelativeLayout dossierNumberLayout,
      @NonNull TextView emailDescTextView, @NonNull EditText emailEditText,
      @NonNull RelativeLayout emailLayout, @NonNull TextView emailTitleTextView,
      @NonNull TextView fioDataTextView, @NonNull RelativeLayout fioLayout,
      @NonNull TextView fioTitleTextView, @NonNull ViewLoaderBinding loader,
      @NonNull TextInputLayout newEmailTextInputLayout,
      @NonNull RelativeLayout personalDataRelativeLayout, @NonNull TextView titleTextView,
      @NonNull ToolbarWithTitleBinding toolbar) {
    this.rootView = rootView;
    this.confirmationButton = confirmationButton;
    this.contractNumberTextView = contractNumberTextView;
    this.contractNumberTitleTextView = contractNumberTitleTextView;
    this.dossierNumberLayout = dossierNumberLayout;
    this.emailDescTextView = emailDescTextView;
    this.emailEditText = emailEditText;
    this.emailLayout = emailLayout;
    this.emailTitleTextView = emailTitleTextView;
    this.fioDataTextView = fioDataTextView;
    this.fioLayout = fioLayout;
    this.fioTitleTextView = fioTitleTextView;
    this.loader = loader;
    this.newEmailTextInputLayout = newEmailTextInputLayout;
    this.personalDataRelativeLayout = personalDataRelativeLayout;
    this.titleTextView = titleTextView;
    this.toolbar = toolbar;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalDataBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root is detached and gets no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflation from attaching; parent only provides layout params. When
    // attachToParent is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.personal_data_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalDataBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups follow alphabetical field order. For example, if email_edit_text and title_text_view
    // are both missing, the block breaks at email_edit_text, and title_text_view is never checked.
    missingId: {
      id = R.id.confirmation_button;
      Button confirmationButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmationButton == null) {
        break missingId;
      }

      id = R.id.contract_number_text_view;
      TextView contractNumberTextView = ViewBindings.findChildViewById(rootView, id);
      if (contractNumberTextView == null) {
        break missingId;
      }

      id = R.id.contract_number_title_text_view;
      TextView contractNumberTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (contractNumberTitleTextView == null) {
        break missingId;
      }

      id = R.id.dossier_number_layout;
      RelativeLayout dossierNumberLayout = ViewBindings.findChildViewById(rootView, id);
      if (dossierNumberLayout == null) {
        break missingId;
      }

      id = R.id.email_desc_text_view;
      TextView emailDescTextView = ViewBindings.findChildViewById(rootView, id);
      if (emailDescTextView == null) {
        break missingId;
      }

      id = R.id.email_edit_text;
      EditText emailEditText = ViewBindings.findChildViewById(rootView, id);
      if (emailEditText == null) {
        break missingId;
      }

      id = R.id.email_layout;
      RelativeLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = R.id.email_title_text_view;
      TextView emailTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (emailTitleTextView == null) {
        break missingId;
      }

      id = R.id.fio_data_text_view;
      TextView fioDataTextView = ViewBindings.findChildViewById(rootView, id);
      if (fioDataTextView == null) {
        break missingId;
      }

      id = R.id.fio_layout;
      RelativeLayout fioLayout = ViewBindings.findChildViewById(rootView, id);
      if (fioLayout == null) {
        break missingId;
      }

      id = R.id.fio_title_text_view;
      TextView fioTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (fioTitleTextView == null) {
        break missingId;
      }

      // The loader view is found first and then wrapped; a failure inside ViewLoaderBinding.bind
      // occurs before new_email_text_input_layout is checked.
      id = R.id.loader;
      View loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }
      ViewLoaderBinding binding_loader = ViewLoaderBinding.bind(loader);

      id = R.id.new_email_text_input_layout;
      TextInputLayout newEmailTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (newEmailTextInputLayout == null) {
        break missingId;
      }

      // The root is cast here, between the new_email and title lookups, so a non-RelativeLayout
      // root throws ClassCastException before title and toolbar are examined.
      RelativeLayout personalDataRelativeLayout = (RelativeLayout) rootView;

      id = R.id.title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarWithTitleBinding binding_toolbar = ToolbarWithTitleBinding.bind(toolbar);

      // Reached only when all fifteen id lookups succeed; rootView is cast again for the private
      // root field.
      return new PersonalDataBinding((RelativeLayout) rootView, confirmationButton,
          contractNumberTextView, contractNumberTitleTextView, dossierNumberLayout,
          emailDescTextView, emailEditText, emailLayout, emailTitleTextView, fioDataTextView,
          fioLayout, fioTitleTextView, binding_loader, newEmailTextInputLayout,
          personalDataRelativeLayout, titleTextView, binding_toolbar);
    }
    // getResourceName gives the package:id/name form of the failed id, such as one ending in
    // id/fio_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
