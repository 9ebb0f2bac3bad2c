/*
 * Wraps the repayment-cancel screen, with back and cancel buttons, a loader, a message, and a
 * toolbar with its title, on a ConstraintLayout root. Both inflate overloads lead to bind. bind
 * looks up seven children in a fixed order, wraps the loader in a nested ViewLoaderBinding and
 * throws with the name of the first id it cannot find. The private constructor is only reached
 * after every lookup succeeds, so each field of a built holder is non-null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBindings;

import com.beltetro.android.R;

public final class RepaymentCancelBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button backButton;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final ViewLoaderBinding loader;

  @NonNull
  public final TextView messageTextView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitleTextView;

  @NonNull
  public final Guideline verticalGuideline;

  private RepaymentCancelBinding(@NonNull ConstraintLayout rootView, @NonNull Button backButton,
      @NonNull Button cancelButton, @NonNull ViewLoaderBinding loader,
      @NonNull TextView messageTextView, @NonNull Toolbar toolbar,
      @NonNull TextView toolbarTitleTextView, @NonNull Guideline verticalGuideline) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.cancelButton = cancelButton;
    this.loader = loader;
    this.messageTextView = messageTextView;
    this.toolbar = toolbar;
    this.toolbarTitleTextView = toolbarTitleTextView;
    this.verticalGuideline = verticalGuideline;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching, so the root gets no container layout params.
   */
  @NonNull
  public static RepaymentCancelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RepaymentCancelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params, and attachToParent true adds the root to it by hand. A
    // null parent in that case fails at addView.
    View root = inflater.inflate(R.layout.repayment_cancel_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RepaymentCancelBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Lookups run in this order. With backButton and toolbar both absent, the message names
    // backButton, because the first failing check breaks out.
    missingId: {
      id = R.id.backButton;
      Button backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.loader;
      View loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }
      // The loader view is handed to ViewLoaderBinding.bind. An exception from that nested bind
      // propagates directly rather than through the missingId path.
      ViewLoaderBinding binding_loader = ViewLoaderBinding.bind(loader);

      id = R.id.messageTextView;
      TextView messageTextView = ViewBindings.findChildViewById(rootView, id);
      if (messageTextView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The result is assigned as the androidx Toolbar, so a different toolbar class under this id
      // throws ClassCastException.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title_text_view;
      TextView toolbarTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitleTextView == null) {
        break missingId;
      }

      id = R.id.verticalGuideline;
      Guideline verticalGuideline = ViewBindings.findChildViewById(rootView, id);
      if (verticalGuideline == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. The cast runs after all seven lookups, so a wrong
      // root type fails here and not with the missing-view message.
      return new RepaymentCancelBinding((ConstraintLayout) rootView, backButton, cancelButton,
          binding_loader, messageTextView, toolbar, toolbarTitleTextView, verticalGuideline);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // id still holds the lookup that failed. Its resource name is appended to the
    // NullPointerException message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
