/*
 * Binds the fragment_verification_authorization layout and exposes eight child views: a Material
 * text input layout with its edit text, a nested loader binding, a button and four TextViews. Its
 * one inflate overload takes a parent and an attach flag and passes the root to bind. bind
 * resolves the ids in a fixed order and throws at the first absent one, so every field of a
 * returned instance is set. The root must be a ConstraintLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.beltetro.android.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBindings;

public final class VerificationAuthorizationBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewLoaderBinding loader;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final TextView resendLinkTextView;

  @NonNull
  public final TextView resendTextView;

  @NonNull
  public final TextInputEditText smsTextInputEditText;

  @NonNull
  public final TextInputLayout smsTextInputLayout;

  @NonNull
  public final TextView timerTextView;

  @NonNull
  public final TextView titleTextView;

  private VerificationAuthorizationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewLoaderBinding loader, @NonNull Button nextButton,
      @NonNull TextView resendLinkTextView, @NonNull TextView resendTextView,
      @NonNull TextInputEditText smsTextInputEditText, @NonNull TextInputLayout smsTextInputLayout,
      @NonNull TextView timerTextView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.loader = loader;
    this.nextButton = nextButton;
    this.resendLinkTextView = resendLinkTextView;
    this.resendTextView = resendTextView;
    this.smsTextInputEditText = smsTextInputEditText;
    this.smsTextInputLayout = smsTextInputLayout;
    this.timerTextView = timerTextView;
    this.titleTextView = titleTextView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VerificationAuthorizationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false lets parent supply layout params while attaching stays under the flag.
    // A true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_verification_authorization, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a bind failure leaves the root attached.
    return bind(root);
  }

  @NonNull
  public static VerificationAuthorizationBinding bind(@NonNull View rootView) {
    int id;
    // Breaks out with the id of the first missing view.
    missingId: {
      // Each step stores id before the search, so a break leaves the missing id in place; the
      // lookups run in this order.
      id = R.id.loader;
      View loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }
      // The lookups inside the loader belong to ViewLoaderBinding.bind.
      ViewLoaderBinding binding_loader = ViewLoaderBinding.bind(loader);

      id = R.id.next_button;
      Button nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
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

      id = R.id.sms_text_input_edit_text;
      TextInputEditText smsTextInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (smsTextInputEditText == null) {
        break missingId;
      }

      id = R.id.sms_text_input_layout;
      TextInputLayout smsTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (smsTextInputLayout == null) {
        break missingId;
      }

      id = R.id.timer_text_view;
      TextView timerTextView = ViewBindings.findChildViewById(rootView, id);
      if (timerTextView == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      return new VerificationAuthorizationBinding((ConstraintLayout) rootView, binding_loader,
          nextButton, resendLinkTextView, resendTextView, smsTextInputEditText, smsTextInputLayout,
          timerTextView, titleTextView);
    }
    // For example, if both resend_text_view and timer_text_view are absent, the search stops at
    // resend_text_view, and only that id is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
