/*
 * Exposes the activity_repayment_result screen: a result image, a message title, a message text
 * and an OK button under a ConstraintLayout root. Callers obtain an instance through either
 * inflate overload, which inflates the layout and delegates to bind, or by calling bind on an
 * existing view tree. bind resolves the four ids in order and either constructs the binding or
 * throws naming the first missing id.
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

public final class RepaymentResultBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView messageTextView;

  @NonNull
  public final TextView messageTitleTextView;

  @NonNull
  public final Button okButton;

  @NonNull
  public final ImageView resultImageView;

  private RepaymentResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView messageTextView, @NonNull TextView messageTitleTextView,
      @NonNull Button okButton, @NonNull ImageView resultImageView) {
    this.rootView = rootView;
    this.messageTextView = messageTextView;
    this.messageTitleTextView = messageTitleTextView;
    this.okButton = okButton;
    this.resultImageView = resultImageView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RepaymentResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching. The caller is responsible for placing
    // getRoot() into the window or another container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RepaymentResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false attach argument leaves attachment to the explicit addView below. When
    // attachToParent is true and parent is null, that addView call throws.
    View root = inflater.inflate(R.layout.activity_repayment_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RepaymentResultBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be named in the error.
    int id;
    missingId: {
      // The lookup order here fixes which id is reported when several are missing: messageTextView
      // is checked first, resultImageView last.
      id = R.id.messageTextView;
      TextView messageTextView = ViewBindings.findChildViewById(rootView, id);
      if (messageTextView == null) {
        break missingId;
      }

      id = R.id.messageTitleTextView;
      TextView messageTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (messageTitleTextView == null) {
        break missingId;
      }

      id = R.id.okButton;
      Button okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.resultImageView;
      ImageView resultImageView = ViewBindings.findChildViewById(rootView, id);
      if (resultImageView == null) {
        break missingId;
      }

      // Reached only when all four views are non-null. The root must be a ConstraintLayout or the
      // cast throws.
      return new RepaymentResultBinding((ConstraintLayout) rootView, messageTextView,
          messageTitleTextView, okButton, resultImageView);
    }
    // A break from any null check lands here, and the resolved resource name of the failing id
    // becomes the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
