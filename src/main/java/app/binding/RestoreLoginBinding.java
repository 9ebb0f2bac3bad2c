/*
 * Gives typed access to the fragment_restore_login layout, whose root must be a RelativeLayout. It
 * holds a nested closeRegLayout, a login EditText, a TextInputLayout, a next button and four text
 * views for help, resend link, resend text and timer. inflate builds the layout and calls bind.
 * bind finds all eight children by id and either returns the binding or throws
 * NullPointerException naming the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.beltetro.android.R;
import com.google.android.material.textfield.TextInputLayout;

public final class RestoreLoginBinding {
  private final RelativeLayout rootView;

  public final RelativeLayout closeRegLayout;

  /**
   * This and smsInputLayout are separate lookups, and bind does not check whether the edit text
   * sits inside that layout.
   */
  public final EditText editLoginEditText;

  public final TextInputLayout smsInputLayout;

  public final Button nextButton;

  public final TextView helpTextView;

  public final TextView resendLinkView;

  public final TextView resendTextView;

  public final TextView timerTextView;

  private RestoreLoginBinding(RelativeLayout rootView, RelativeLayout closeRegLayout,
      EditText editLoginEditText, TextInputLayout smsInputLayout, Button nextButton,
      TextView helpTextView, TextView resendLinkView, TextView resendTextView,
      TextView timerTextView) {
    this.rootView = rootView;
    this.closeRegLayout = closeRegLayout;
    this.editLoginEditText = editLoginEditText;
    this.smsInputLayout = smsInputLayout;
    this.nextButton = nextButton;
    this.helpTextView = helpTextView;
    this.resendLinkView = resendLinkView;
    this.resendTextView = resendTextView;
    this.timerTextView = timerTextView;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Checks run in alphabetical id order, from close_reg_layout to timer_text_view. For example, if
   * resend_link_text_view and timer_text_view are both missing, only resend_link_text_view is
   * reported.
   */
  public static RestoreLoginBinding bind(View rootView) {
    // Any missing view breaks out with its id, which is reported below.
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

      // The field name and the id differ: smsInputLayout is filled from
      // input_sms_text_input_layout, so renaming one does not rename the other.
      id = R.id.input_sms_text_input_layout;
      TextInputLayout smsInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (smsInputLayout == null) {
        break missingId;
      }

      id = R.id.next_button;
      Button nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.registration_help_text_view;
      TextView helpTextView = ViewBindings.findChildViewById(rootView, id);
      if (helpTextView == null) {
        break missingId;
      }

      id = R.id.resend_link_text_view;
      TextView resendLinkView = ViewBindings.findChildViewById(rootView, id);
      if (resendLinkView == null) {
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

      // The RelativeLayout cast runs only after all eight lookups pass, so a root of another type
      // throws ClassCastException here.
      return new RestoreLoginBinding((RelativeLayout) rootView, closeRegLayout, editLoginEditText,
          smsInputLayout, nextButton, helpTextView, resendLinkView, resendTextView, timerTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static RestoreLoginBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so that bind gets the inflated root and not the parent. Attaching is
    // left to addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_restore_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
