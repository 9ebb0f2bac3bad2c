/*
 * Holds typed references to the views of the activity_change_email layout. An instance comes
 * either from inflating that layout or from binding a root that is already inflated. inflate
 * passes a null parent to inflateWithParent, which inflates the layout detached, adds it to the
 * parent if asked, and then calls bind. bind resolves each required child by id, binds the nested
 * loader and toolbar includes, and passes everything to the private constructor. Instances share
 * no state, and their fields never change after construction.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

import com.beltetro.android.R;
import com.google.android.material.textfield.TextInputLayout;

/**
 * All fields are final and set once by the private constructor, so inflate, inflateWithParent and
 * bind are the only ways to get an instance.
 */
public final class ActivityChangeEmailBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final RelativeLayout bottomButtonsPanelLayout;

  @NonNull
  public final TextView changeEmailTextView;

  @NonNull
  public final EditText editEmailEditText;

  @NonNull
  public final TextInputLayout inputNewEmailTextInputLayout;

  @NonNull
  public final ViewLoaderBinding loader;

  @NonNull
  public final TextView registrationHelpTextView;

  @NonNull
  public final TextView resendLinkTextView;

  @NonNull
  public final TextView resendTextView;

  @NonNull
  public final TextView timerTextView;

  @NonNull
  public final ToolbarBinding toolbar;

  private ActivityChangeEmailBinding(@NonNull RelativeLayout root,
      @NonNull RelativeLayout bottomButtonsPanelLayout, @NonNull TextView changeEmailTextView,
      @NonNull EditText editEmailEditText, @NonNull TextInputLayout inputNewEmailTextInputLayout,
      @NonNull ViewLoaderBinding loader, @NonNull TextView registrationHelpTextView,
      @NonNull TextView resendLinkTextView, @NonNull TextView resendTextView,
      @NonNull TextView timerTextView, @NonNull ToolbarBinding toolbar) {
    this.root = root;
    this.bottomButtonsPanelLayout = bottomButtonsPanelLayout;
    this.changeEmailTextView = changeEmailTextView;
    this.editEmailEditText = editEmailEditText;
    this.inputNewEmailTextInputLayout = inputNewEmailTextInputLayout;
    this.loader = loader;
    this.registrationHelpTextView = registrationHelpTextView;
    this.resendLinkTextView = resendLinkTextView;
    this.resendTextView = resendTextView;
    this.timerTextView = timerTextView;
    this.toolbar = toolbar;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityChangeEmailBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root gets no layout params derived from a parent, and it is
    // returned without being attached to anything.
    return inflateWithParent(inflater, null, false);
  }

  @NonNull
  public static ActivityChangeEmailBinding inflateWithParent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the inflated layout root rather than the parent,
    // and bind gets the view it expects. The parent is still passed so that the root's layout
    // attributes can produce LayoutParams for it.
    View root = inflater.inflate(R.layout.activity_change_email, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangeEmailBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // Any failed lookup breaks out of this labeled block to the error code below, with id still
    // holding the id being looked up. Reaching the return statement skips that error code.
    missingId: {
      id = R.id.bottom_buttons_panel_layout;
      RelativeLayout bottomButtonsPanelLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomButtonsPanelLayout == null) {
        break missingId;
      }

      id = R.id.change_email_text_view;
      TextView changeEmailTextView = ViewBindings.findChildViewById(rootView, id);
      if (changeEmailTextView == null) {
        break missingId;
      }

      id = R.id.edit_email_edit_text;
      EditText editEmailEditText = ViewBindings.findChildViewById(rootView, id);
      if (editEmailEditText == null) {
        break missingId;
      }

      id = R.id.input_new_email_text_input_layout;
      TextInputLayout inputNewEmailTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputNewEmailTextInputLayout == null) {
        break missingId;
      }

      id = R.id.loader;
      View loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }
      // The loader is an included layout, so the found view is passed to ViewLoaderBinding.bind
      // and the resulting binding is stored, not the raw view. An exception thrown inside that
      // call propagates out of this bind.
      ViewLoaderBinding binding_loader = ViewLoaderBinding.bind(loader);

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

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Same pattern as the loader: the toolbar include is stored as a ToolbarBinding built from
      // the found view.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      // The cast requires the layout root to be a RelativeLayout. A different root type throws
      // ClassCastException here, after every lookup has passed.
      return new ActivityChangeEmailBinding((RelativeLayout) rootView, bottomButtonsPanelLayout,
          changeEmailTextView, editEmailEditText, inputNewEmailTextInputLayout, binding_loader,
          registrationHelpTextView, resendLinkTextView, resendTextView, timerTextView,
          binding_toolbar);
    }
    // getResourceName turns the numeric id into its package:type/entry form. For example, if
    // timer_text_view is missing, every earlier lookup has passed, id holds R.id.timer_text_view,
    // and that entry name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view ends in an exception rather than a null field, so callers never receive a
    // partly bound holder.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
