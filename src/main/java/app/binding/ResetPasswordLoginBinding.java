/*
 * Binds the fragment_reset_password_enter_login layout to typed fields. Its root is a
 * RelativeLayout with a login field, a text input wrapper, a next button and several text views.
 * inflate takes the parent explicitly, builds the tree without attaching, optionally adds it to
 * the parent, then passes the root to bind. bind resolves eight children in a fixed order and
 * returns a binding only if all of them exist; otherwise it throws, naming the first absent id.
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

public final class ResetPasswordLoginBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout closeRestorePasswordLayout;

  @NonNull
  public final EditText editLoginEditText;

  /**
   * The Material wrapper is found by its own id, separately from editLoginEditText, so both the
   * wrapper and an edit text are held.
   */
  @NonNull
  public final TextInputLayout inputSmsTextInputLayout;

  /**
   * Declared as a Button; whatever view carries this id must be a Button, or the assignment in
   * bind throws ClassCastException.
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

  private ResetPasswordLoginBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout closeRestorePasswordLayout, @NonNull EditText editLoginEditText,
      @NonNull TextInputLayout inputSmsTextInputLayout, @NonNull Button nextLayout,
      @NonNull TextView registrationHelpTextView, @NonNull TextView resendLinkTextView,
      @NonNull TextView resendTextView, @NonNull TextView timerTextView) {
    this.rootView = rootView;
    this.closeRestorePasswordLayout = closeRestorePasswordLayout;
    this.editLoginEditText = editLoginEditText;
    this.inputSmsTextInputLayout = inputSmsTextInputLayout;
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

  /**
   * There is no one-argument overload here, so callers must pass a parent (or null) and the attach
   * flag themselves.
   */
  @NonNull
  public static ResetPasswordLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflater from attaching; with attachToParent true and a null parent, addView
    // below is called on null.
    View root = inflater.inflate(R.layout.fragment_reset_password_enter_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a RelativeLayout; the final cast throws ClassCastException otherwise, after
   * all eight lookups.
   */
  @NonNull
  public static ResetPasswordLoginBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.close_restore_password_layout;
      RelativeLayout closeRestorePasswordLayout = ViewBindings.findChildViewById(rootView, id);
      if (closeRestorePasswordLayout == null) {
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

      return new ResetPasswordLoginBinding((RelativeLayout) rootView, closeRestorePasswordLayout,
          editLoginEditText, inputSmsTextInputLayout, nextLayout, registrationHelpTextView,
          resendLinkTextView, resendTextView, timerTextView);
    }
    // Example: with the first four views present and registration_help_text_view missing, the
    // message ends in id/registration_help_text_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
