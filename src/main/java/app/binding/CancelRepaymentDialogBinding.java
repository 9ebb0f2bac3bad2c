/*
 * Gives typed access to the dialog_fragment_cancel_repayment layout: an approve button, a back
 * button, a message text view and a vertical guideline under a ConstraintLayout root. The root is
 * also exposed a second time as contentLayout. inflate builds the layout and calls bind. bind
 * looks up four children by id and throws NullPointerException naming the first one absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.beltetro.android.R;

public final class CancelRepaymentDialogBinding {
  private final ConstraintLayout rootView;

  public final Button approveCancelRepaymentButton;

  public final Button backButton;

  public final TextView messageView;

  /**
   * This refers to the same object as rootView, so getRoot and contentLayout always return the
   * same view.
   */
  public final ConstraintLayout contentLayout;

  public final Guideline verticalGuideline;

  private CancelRepaymentDialogBinding(ConstraintLayout rootView,
      Button approveCancelRepaymentButton, Button backButton, TextView messageView,
      ConstraintLayout contentLayout, Guideline verticalGuideline) {
    this.rootView = rootView;
    this.approveCancelRepaymentButton = approveCancelRepaymentButton;
    this.backButton = backButton;
    this.messageView = messageView;
    this.contentLayout = contentLayout;
    this.verticalGuideline = verticalGuideline;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Lookup order is approveCancelRepaymentButton, back_button, messageTextView, verticalGuideline,
   * which is alphabetical although the ids mix camelCase and snake_case.
   */
  public static CancelRepaymentDialogBinding bind(View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.approveCancelRepaymentButton;
      Button approveCancelRepaymentButton = ViewBindings.findChildViewById(rootView, id);
      if (approveCancelRepaymentButton == null) {
        break missingId;
      }

      id = R.id.back_button;
      Button backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.messageTextView;
      TextView messageView = ViewBindings.findChildViewById(rootView, id);
      if (messageView == null) {
        break missingId;
      }

      // The content layout is the root itself, so it is taken by a cast instead of a lookup and
      // cannot be reported as missing. A root that is not a ConstraintLayout throws
      // ClassCastException at this line, before verticalGuideline is checked.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.verticalGuideline;
      Guideline verticalGuideline = ViewBindings.findChildViewById(rootView, id);
      if (verticalGuideline == null) {
        break missingId;
      }

      return new CancelRepaymentDialogBinding((ConstraintLayout) rootView,
          approveCancelRepaymentButton, backButton, messageView, contentLayout, verticalGuideline);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static CancelRepaymentDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so that bind gets the inflated root. A true attachToParent then needs
    // a non-null parent for addView.
    View root = inflater.inflate(R.layout.dialog_fragment_cancel_repayment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
