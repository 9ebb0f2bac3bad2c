/*
 * Wraps the dialog_fragment_repayment_order_fer layout, exposing a message text, OK and cancel
 * buttons, and a vertical guideline. inflate builds the tree and passes it to bind. bind checks
 * the four ids in a fixed order and constructs the binding only when all are present; otherwise it
 * throws naming the first absent id. Only the three-argument inflate is offered, so callers always
 * state a parent and an attach flag.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.beltetro.android.R;

public final class RepaymentOrderFerBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final TextView messageTextView;

  @NonNull
  public final Button okButton;

  /**
   * A Guideline is still a view in the tree, so it is looked up like the others, and a missing one
   * makes bind fail.
   */
  @NonNull
  public final Guideline verticalGuideline;

  private RepaymentOrderFerBinding(@NonNull ConstraintLayout rootView, @NonNull Button cancelButton,
      @NonNull TextView messageTextView, @NonNull Button okButton,
      @NonNull Guideline verticalGuideline) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.messageTextView = messageTextView;
    this.okButton = okButton;
    this.verticalGuideline = verticalGuideline;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RepaymentOrderFerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater. The parent only lends layout params, and
    // when the flag is true the parent must be non-null for addView to succeed.
    View root = inflater.inflate(R.layout.dialog_fragment_repayment_order_fer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RepaymentOrderFerBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.cancelButton;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.messageTextView;
      TextView messageTextView = ViewBindings.findChildViewById(rootView, id);
      if (messageTextView == null) {
        break missingId;
      }

      id = R.id.okButton;
      Button okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.verticalGuideline;
      Guideline verticalGuideline = ViewBindings.findChildViewById(rootView, id);
      if (verticalGuideline == null) {
        break missingId;
      }

      // The inflated root must be a ConstraintLayout for this cast to succeed.
      return new RepaymentOrderFerBinding((ConstraintLayout) rootView, cancelButton, messageTextView,
          okButton, verticalGuideline);
    }
    // For example, if cancelButton and messageTextView are found but okButton is not, the message
    // names okButton and verticalGuideline is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
