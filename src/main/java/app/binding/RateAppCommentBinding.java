/*
 * Binds the activity_rate_app_comment layout: a comment field with its text input layout, a
 * confirmation button, close and email containers, two text views and a loader. Both inflate
 * overloads end in bind, which resolves eight child ids in a fixed order and throws on the first
 * one absent. The loader child is not stored as a view but wrapped with LoaderBinding.bind, which
 * casts it to RelativeLayout, so that nested layout must have a RelativeLayout root. All fields of
 * the returned holder are final and non-null.
 */
package app.binding;

import android.view.View;

import androidx.viewbinding.ViewBindings;
import com.beltetro.android.R;

/**
 * A view binding object class for the layout named {@code activity_rate_app_comment}.
 */
public final class RateAppCommentBinding {
  @androidx.annotation.NonNull
  private final android.widget.RelativeLayout rootView;

  @androidx.annotation.NonNull
  public final android.widget.RelativeLayout closeRelativeLayout;

  /**
   * The edit text and its TextInputLayout are separate fields found by separate ids; the edit text
   * is not taken from the input layout.
   */
  @androidx.annotation.NonNull
  public final android.widget.EditText commentEditText;

  @androidx.annotation.NonNull
  public final com.google.android.material.textfield.TextInputLayout commentTextInputLayout;

  @androidx.annotation.NonNull
  public final android.widget.Button confirmationButton;

  @androidx.annotation.NonNull
  public final android.widget.RelativeLayout emailRelativeLayout;

  /**
   * A LoaderBinding, whose only field points at the same view as its root, rather than the raw
   * view under R.id.loader.
   */
  @androidx.annotation.NonNull
  public final app.binding.LoaderBinding loader;

  @androidx.annotation.NonNull
  public final android.widget.TextView registrationHelpTextView;

  @androidx.annotation.NonNull
  public final android.widget.TextView titleTextView;

  /**
   * Private; bind is the only caller and passes only checked, non-null views.
   */
  private RateAppCommentBinding(@androidx.annotation.NonNull android.widget.RelativeLayout rootView,
      @androidx.annotation.NonNull android.widget.RelativeLayout closeRelativeLayout,
      @androidx.annotation.NonNull android.widget.EditText commentEditText,
      @androidx.annotation.NonNull com.google.android.material.textfield.TextInputLayout commentTextInputLayout,
      @androidx.annotation.NonNull android.widget.Button confirmationButton,
      @androidx.annotation.NonNull android.widget.RelativeLayout emailRelativeLayout,
      @androidx.annotation.NonNull app.binding.LoaderBinding loader,
      @androidx.annotation.NonNull android.widget.TextView registrationHelpTextView,
      @androidx.annotation.NonNull android.widget.TextView titleTextView) {
    this.rootView = rootView;
    this.closeRelativeLayout = closeRelativeLayout;
    this.commentEditText = commentEditText;
    this.commentTextInputLayout = commentTextInputLayout;
    this.confirmationButton = confirmationButton;
    this.emailRelativeLayout = emailRelativeLayout;
    this.loader = loader;
    this.registrationHelpTextView = registrationHelpTextView;
    this.titleTextView = titleTextView;
  }

  @androidx.annotation.NonNull
  public android.widget.RelativeLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static RateAppCommentBinding inflate(
      @androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    // Inflates with no container, so there is no attaching and no parent layout params.
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static RateAppCommentBinding inflate(
      @androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below so the inflater returns the inflated root itself, which is
    // what bind receives.
    android.view.View root = inflater.inflate(R.layout.activity_rate_app_comment, parent, false);
    // A true flag requires a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static RateAppCommentBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
    // Each required child view is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.close_relative_layout;
      android.widget.RelativeLayout closeRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (closeRelativeLayout == null) {
        break missingId;
      }

      id = R.id.comment_edit_text;
      android.widget.EditText commentEditText = ViewBindings.findChildViewById(rootView, id);
      if (commentEditText == null) {
        break missingId;
      }

      // The order of these lookups only decides which id is reported when several are missing;
      // each lookup starts from rootView on its own.
      id = R.id.comment_text_input_layout;
      com.google.android.material.textfield.TextInputLayout commentTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (commentTextInputLayout == null) {
        break missingId;
      }

      id = R.id.confirmation_button;
      android.widget.Button confirmationButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmationButton == null) {
        break missingId;
      }

      id = R.id.email_relative_layout;
      android.widget.RelativeLayout emailRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailRelativeLayout == null) {
        break missingId;
      }

      id = R.id.loader;
      View loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }
      // LoaderBinding.bind checks for null and casts to RelativeLayout; its null check cannot fire
      // here since loader was just tested, but a view of another class throws ClassCastException,
      // not the missing-view error.
      app.binding.LoaderBinding binding_loader = app.binding.LoaderBinding.bind(loader);

      id = R.id.registration_help_text_view;
      android.widget.TextView registrationHelpTextView = ViewBindings.findChildViewById(rootView, id);
      if (registrationHelpTextView == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      android.widget.TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Reached only after all eight lookups and the loader wrap succeeded; the root cast to
      // RelativeLayout comes last.
      return new RateAppCommentBinding((android.widget.RelativeLayout) rootView, closeRelativeLayout,
          commentEditText, commentTextInputLayout, confirmationButton, emailRelativeLayout,
          binding_loader, registrationHelpTextView, titleTextView);
    }
    // If close_relative_layout through email_relative_layout are found but the loader is missing,
    // id is R.id.loader and the message names it; the two text-view ids after it are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
