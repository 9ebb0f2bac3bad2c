/*
 * Ties the views of the account-binding screen layout to typed fields so callers need no id
 * lookups of their own. Either inflate overload builds the view tree and hands it to bind. bind
 * looks up each required child by id in a fixed order, wraps the loader and toolbar subtrees in
 * their own binding objects, and passes everything to the private constructor. A missing child
 * stops bind with an exception naming that id. Every field is final and set once, so a binding
 * always reflects the tree that bind received.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.beltetro.android.R;
import com.beltetro.android.view.custom_view.SelectAccountView;

public final class AccountBindingBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button deleteAccountBindingButton;

  @NonNull
  public final ViewLoaderBinding loader;

  @NonNull
  public final ImageView logoImageView;

  @NonNull
  public final TextView questionTextView;

  @NonNull
  public final Button saveAccountBindingButton;

  @NonNull
  public final SelectAccountView selectAccountView;

  /**
   * Also a nested binding, built by ToolbarBinding.bind from the view found under the toolbar id.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  private AccountBindingBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button deleteAccountBindingButton, @NonNull ViewLoaderBinding loader,
      @NonNull ImageView logoImageView, @NonNull TextView questionTextView,
      @NonNull Button saveAccountBindingButton, @NonNull SelectAccountView selectAccountView,
      @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.deleteAccountBindingButton = deleteAccountBindingButton;
    this.loader = loader;
    this.logoImageView = logoImageView;
    this.questionTextView = questionTextView;
    this.saveAccountBindingButton = saveAccountBindingButton;
    this.selectAccountView = selectAccountView;
    this.toolbar = toolbar;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountBindingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no parent-derived layout params and stays
    // detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountBindingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false even when attaching lets the parent only supply layout params; the
    // explicit addView below does the attaching. A true attachToParent needs a non-null parent, or
    // parent.addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_specific_account_binding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attachment, so bind sees the same tree whichever way inflate was
    // called.
    return bind(root);
  }

  @NonNull
  public static AccountBindingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run in this order and stop at the first miss. For example, if both loader and
    // toolbar are absent, the block breaks at loader, and toolbar is never looked up.
    missingId: {
      id = R.id.delete_account_binding_button;
      Button deleteAccountBindingButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccountBindingButton == null) {
        break missingId;
      }

      id = R.id.loader;
      View loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }
      // The nested bind runs before the remaining ids are checked, so any failure inside it
      // surfaces ahead of later missing views.
      ViewLoaderBinding binding_loader = ViewLoaderBinding.bind(loader);

      id = R.id.logo_image_view;
      ImageView logoImageView = ViewBindings.findChildViewById(rootView, id);
      if (logoImageView == null) {
        break missingId;
      }

      id = R.id.question_text_view;
      TextView questionTextView = ViewBindings.findChildViewById(rootView, id);
      if (questionTextView == null) {
        break missingId;
      }

      id = R.id.save_account_binding_button;
      Button saveAccountBindingButton = ViewBindings.findChildViewById(rootView, id);
      if (saveAccountBindingButton == null) {
        break missingId;
      }

      id = R.id.select_account_view;
      SelectAccountView selectAccountView = ViewBindings.findChildViewById(rootView, id);
      if (selectAccountView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      // Reached only when all seven lookups succeeded; the cast throws ClassCastException if the
      // root passed in is not a ConstraintLayout.
      return new AccountBindingBinding((ConstraintLayout) rootView, deleteAccountBindingButton,
          binding_loader, logoImageView, questionTextView, saveAccountBindingButton,
          selectAccountView, binding_toolbar);
    }
    // getResourceName yields the full package:id/name form, so the message ends in, for example,
    // id/toolbar, pointing at the layout entry to check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
