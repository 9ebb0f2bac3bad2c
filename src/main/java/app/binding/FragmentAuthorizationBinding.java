/*
 * Exposes the views of the fragment_authorization layout: login and password input fields with
 * their wrapping layouts, auth and register buttons, a remember-password text, two dividers and an
 * extra sign-in button in its own container, plus guidelines and an included loader. Only the
 * three-argument inflate exists, so callers always give a parent and say whether to attach; it
 * delegates to bind. bind finds sixteen required children in order and builds the loader binding
 * from its include. It throws a NullPointerException naming the first child that is missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBindings;

import com.beltetro.android.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import sberid.sdk.auth.view.SberIDButton;

public final class FragmentAuthorizationBinding {
  /**
   * Returned by getRoot(); cast to ConstraintLayout in bind after all lookups, so another root
   * type fails with ClassCastException.
   */
  private final ConstraintLayout rootView;

  public final Button authButton;

  /**
   * Guidelines are looked up like any other view, so removing one from the layout makes bind throw
   * even though it only positions other views.
   */
  public final Guideline bottomGuideLine;

  /**
   * Held as a plain View, so any view type under left_divider satisfies the lookup.
   */
  public final View leftDivider;

  /**
   * Nested binding for the included loader, built from the view under R.id.loader_view.
   */
  public final LoaderViewBinding loaderView;

  /**
   * The edit text and its TextInputLayout are two separate lookups, each of which must succeed.
   */
  public final TextInputEditText loginTextInputEditText;

  public final TextInputLayout loginTextInputLayout;

  public final ImageView logoImageView;

  public final TextView orTextView;

  public final TextInputEditText passwordTextInputEditText;

  public final TextInputLayout passwordTextInputLayout;

  public final Button registerButton;

  public final TextView rememberPasswordTextView;

  public final View rightDivider;

  /**
   * Typed as the SDK button class, so a view of another class under sber_id_button fails with
   * ClassCastException at the lookup rather than yielding null.
   */
  public final SberIDButton sberIdButton;

  public final ConstraintLayout sberIdConstraintLayout;

  public final Guideline topGuideLine;

  private FragmentAuthorizationBinding(ConstraintLayout rootView, Button authButton,
      Guideline bottomGuideLine, View leftDivider, LoaderViewBinding loaderView,
      TextInputEditText loginTextInputEditText, TextInputLayout loginTextInputLayout,
      ImageView logoImageView, TextView orTextView, TextInputEditText passwordTextInputEditText,
      TextInputLayout passwordTextInputLayout, Button registerButton,
      TextView rememberPasswordTextView, View rightDivider, SberIDButton sberIdButton,
      ConstraintLayout sberIdConstraintLayout, Guideline topGuideLine) {
    this.rootView = rootView;
    this.authButton = authButton;
    this.bottomGuideLine = bottomGuideLine;
    this.leftDivider = leftDivider;
    this.loaderView = loaderView;
    this.loginTextInputEditText = loginTextInputEditText;
    this.loginTextInputLayout = loginTextInputLayout;
    this.logoImageView = logoImageView;
    this.orTextView = orTextView;
    this.passwordTextInputEditText = passwordTextInputEditText;
    this.passwordTextInputLayout = passwordTextInputLayout;
    this.registerButton = registerButton;
    this.rememberPasswordTextView = rememberPasswordTextView;
    this.rightDivider = rightDivider;
    this.sberIdButton = sberIdButton;
    this.sberIdConstraintLayout = sberIdConstraintLayout;
    this.topGuideLine = topGuideLine;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With attachToParent true the parent must be non-null, because the root is added to it after
   * inflation.
   */
  public static FragmentAuthorizationBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // false is passed so inflate returns the layout root itself; parent is still used to give the
    // root proper LayoutParams.
    View root = inflater.inflate(R.layout.fragment_authorization, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can also be called on a root inflated elsewhere, as long as it holds every required id; the
   * first null lookup ends the block.
   */
  public static FragmentAuthorizationBinding bind(View rootView) {
    // Each failed lookup breaks out to report the id of the missing view.
    int id;
    missingId: {
      id = R.id.auth_button;
      Button authButton = ViewBindings.findChildViewById(rootView, id);
      if (authButton == null) {
        break missingId;
      }

      id = R.id.bottom_guide_line;
      Guideline bottomGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideLine == null) {
        break missingId;
      }

      id = R.id.left_divider;
      View leftDivider = ViewBindings.findChildViewById(rootView, id);
      if (leftDivider == null) {
        break missingId;
      }

      id = R.id.loader_view;
      View loaderView = ViewBindings.findChildViewById(rootView, id);
      if (loaderView == null) {
        break missingId;
      }
      // Created only after the include root is confirmed present, so its absence is reported under
      // loader_view.
      LoaderViewBinding loaderViewBinding = LoaderViewBinding.bind(loaderView);

      id = R.id.login_text_input_edit_text;
      TextInputEditText loginTextInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (loginTextInputEditText == null) {
        break missingId;
      }

      id = R.id.login_text_input_layout;
      TextInputLayout loginTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (loginTextInputLayout == null) {
        break missingId;
      }

      id = R.id.logo_image_view;
      ImageView logoImageView = ViewBindings.findChildViewById(rootView, id);
      if (logoImageView == null) {
        break missingId;
      }

      id = R.id.or_text_view;
      TextView orTextView = ViewBindings.findChildViewById(rootView, id);
      if (orTextView == null) {
        break missingId;
      }

      id = R.id.password_text_input_edit_text;
      TextInputEditText passwordTextInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (passwordTextInputEditText == null) {
        break missingId;
      }

      id = R.id.password_text_input_layout;
      TextInputLayout passwordTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordTextInputLayout == null) {
        break missingId;
      }

      id = R.id.register_button;
      Button registerButton = ViewBindings.findChildViewById(rootView, id);
      if (registerButton == null) {
        break missingId;
      }

      id = R.id.remember_password_text_view;
      TextView rememberPasswordTextView = ViewBindings.findChildViewById(rootView, id);
      if (rememberPasswordTextView == null) {
        break missingId;
      }

      id = R.id.right_divider;
      View rightDivider = ViewBindings.findChildViewById(rootView, id);
      if (rightDivider == null) {
        break missingId;
      }

      id = R.id.sber_id_button;
      SberIDButton sberIdButton = ViewBindings.findChildViewById(rootView, id);
      if (sberIdButton == null) {
        break missingId;
      }

      id = R.id.sber_id_constraint_layout;
      ConstraintLayout sberIdConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (sberIdConstraintLayout == null) {
        break missingId;
      }

      id = R.id.top_guide_line;
      Guideline topGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (topGuideLine == null) {
        break missingId;
      }

      // Reached only if all sixteen lookups found their views.
      return new FragmentAuthorizationBinding((ConstraintLayout) rootView, authButton,
          bottomGuideLine, leftDivider, loaderViewBinding, loginTextInputEditText,
          loginTextInputLayout, logoImageView, orTextView, passwordTextInputEditText,
          passwordTextInputLayout, registerButton, rememberPasswordTextView, rightDivider,
          sberIdButton, sberIdConstraintLayout, topGuideLine);
    }
    // For example, with only top_guide_line missing, id is R.id.top_guide_line here and the
    // message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
