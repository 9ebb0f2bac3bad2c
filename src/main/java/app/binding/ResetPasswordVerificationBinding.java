/*
 * Binds the fragment_reset_password_verification layout to typed fields, with the loader sub-tree
 * wrapped by LoaderBinding. inflate builds the tree and delegates to bind. bind resolves nine
 * children in a fixed order, creating the nested LoaderBinding as soon as its view is found. The
 * result is either fully populated or a NullPointerException naming the first absent id. Several
 * ids, such as edit_login_edit_text and input_sms_text_input_layout, are the same ones
 * ResetPasswordLoginBinding looks up.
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

public final class ResetPasswordVerificationBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout closeRegLayout;

  @NonNull
  public final EditText editLoginEditText;

  @NonNull
  public final TextInputLayout inputSmsTextInputLayout;

  /**
   * A LoaderBinding, unlike the ViewLoaderBinding used by MyClaimsBinding and NotActivatedBinding,
   * built from the view with id loader.
   */
  @NonNull
  public final LoaderBinding loader;

  /**
   * The view with this id must be a Button, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final Button nextLayout;

  @NonNull
  public final TextView registrationHelpTextView;

  @NonNull
  public final TextView resendLinkTextView;

  @NonNull
  public final TextView resendTextView;

  @NonNull
  public final TextView timerTextView;

  private ResetPasswordVerificationBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout closeRegLayout, @NonNull EditText editLoginEditText,
      @NonNull TextInputLayout inputSmsTextInputLayout, @NonNull LoaderBinding loader,
      @NonNull Button nextLayout, @NonNull TextView registrationHelpTextView,
      @NonNull TextView resendLinkTextView, @NonNull TextView resendTextView,
      @NonNull TextView timerTextView) {
    this.rootView = rootView;
    this.closeRegLayout = closeRegLayout;
    this.editLoginEditText = editLoginEditText;
    this.inputSmsTextInputLayout = inputSmsTextInputLayout;
    this.loader = loader;
    this.nextLayout = nextLayout;
    this.registrationHelpTextView = registrationHelpTextView;
    this.resendLinkTextView = resendLinkTextView;
    this.resendTextView = resendTextView;
    this.timerTextView = timerTextView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ResetPasswordVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; when attachToParent is true the parent must be non-null for
    // addView.
    View root = inflater.inflate(R.layout.fragment_reset_password_verification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a RelativeLayout, or the cast in the return throws ClassCastException.
   */
  @NonNull
  public static ResetPasswordVerificationBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.close_reg_layout;
      RelativeLayout closeRegLayout = ViewBindings.findChildViewById(rootView, id);
      if (closeRegLayout == null) {
        break missingId;
      }

      id = R.id.edit_login_edit_text;
      EditText editLoginEditText = ViewBindings.findChildViewById(rootView, id);
      if (editLoginEditText == null) {
        break missingId;
      }

      id = R.id.input_sms_text_input_layout;
      TextInputLayout inputSmsTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputSmsTextInputLayout == null) {
        break missingId;
      }

      id = R.id.loader;
      // Fetched as a plain View; LoaderBinding.bind runs immediately, before next_layout and the
      // later ids are checked.
      View loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }
      LoaderBinding binding_loader = LoaderBinding.bind(loader);

      // Lookups resume after the nested binding, and id is reassigned first, so a failure here
      // reports next_layout and not loader.
      id = R.id.next_layout;
      Button nextLayout = ViewBindings.findChildViewById(rootView, id);
      if (nextLayout == null) {
        break missingId;
      }

      id = R.id.registration_help_text_view;
      TextView registrationHelpTextView = ViewBindings.findChildViewById(rootView, id);
      if (registrationHelpTextView == null) {
        break missingId;
      }

      id = R.id.resend_link_text_view;
      TextView resendLinkTextView = ViewBindings.findChildViewById(rootView, id);
      if (resendLinkTextView == null) {
        break missingId;
      }

      id = R.id.resend_text_view;
      TextView resendTextView = ViewBindings.findChildViewById(rootView, id);
      if (resendTextView == null) {
        break missingId;
      }

      id = R.id.timer_text_view;
      TextView timerTextView = ViewBindings.findChildViewById(rootView, id);
      if (timerTextView == null) {
        break missingId;
      }

      return new ResetPasswordVerificationBinding((RelativeLayout) rootView, closeRegLayout,
          editLoginEditText, inputSmsTextInputLayout, binding_loader, nextLayout,
          registrationHelpTextView, resendLinkTextView, resendTextView, timerTextView);
    }
    // Example: if only timer_text_view is missing, all eight earlier lookups and the loader wrap
    // have run, and the message ends in id/timer_text_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
