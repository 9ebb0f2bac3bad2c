/*
 * Maps the views of an inflated fragment_operations_credit layout onto typed final fields: five
 * OperationView custom views and a divider. inflate builds the tree and passes its root to bind,
 * and bind can also be called on a root inflated elsewhere. bind looks up the six ids in order and
 * throws naming the first one missing; otherwise it returns a binding whose fields never change.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.beltetro.android.R;
import com.beltetro.android.view.custom_view.OperationView;

/**
 * View binding for {@code fragment_operations_credit.xml}.
 */

public final class OperationsCreditBinding {
  /**
   * Private and exposed through getRoot. bind casts the root to LinearLayout, so another root type
   * throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final OperationView attachFileOperationView;

  /**
   * Typed as a plain View, so any view class with this id satisfies the lookup.
   */
  @NonNull
  public final View dividerView;

  @NonNull
  public final OperationView fastPayHistoryOperationView;

  @NonNull
  public final OperationView orderReferenceOperationView;

  @NonNull
  public final OperationView qrCodeScanOperationView;

  @NonNull
  public final OperationView repayOperationView;

  /**
   * Private, so instances exist only after bind has found every child, and no field is null.
   */
  private OperationsCreditBinding(@NonNull LinearLayout rootView,
      @NonNull OperationView attachFileOperationView, @NonNull View dividerView,
      @NonNull OperationView fastPayHistoryOperationView,
      @NonNull OperationView orderReferenceOperationView,
      @NonNull OperationView qrCodeScanOperationView, @NonNull OperationView repayOperationView) {
    this.rootView = rootView;
    this.attachFileOperationView = attachFileOperationView;
    this.dividerView = dividerView;
    this.fastPayHistoryOperationView = fastPayHistoryOperationView;
    this.orderReferenceOperationView = orderReferenceOperationView;
    this.qrCodeScanOperationView = qrCodeScanOperationView;
    this.repayOperationView = repayOperationView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The only inflate form here, so callers always pass the parent and the attach flag. A null
   * parent is valid only with attachToParent false.
   */
  @NonNull
  public static OperationsCreditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching in the inflater makes it return the layout root for bind. parent only provides
    // layout params until the manual attach below.
    View root = inflater.inflate(R.layout.fragment_operations_credit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OperationsCreditBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the failing id survives the break.
    int id;
    // Every child is required; id holds the one that was last looked up for the error message.
    missingId: {
      // These ids are camelCase, unlike the snake_case ids in the other bindings, and are checked
      // in the same order as the fields.
      id = R.id.attachFileOperationView;
      OperationView attachFileOperationView = ViewBindings.findChildViewById(rootView, id);
      if (attachFileOperationView == null) {
        break missingId;
      }

      id = R.id.dividerView;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.fastPayHistoryOperationView;
      // Each OperationView lookup is cast at assignment, so a view with the id but another class
      // throws ClassCastException rather than reaching the break.
      OperationView fastPayHistoryOperationView = ViewBindings.findChildViewById(rootView, id);
      if (fastPayHistoryOperationView == null) {
        break missingId;
      }

      id = R.id.orderReferenceOperationView;
      OperationView orderReferenceOperationView = ViewBindings.findChildViewById(rootView, id);
      if (orderReferenceOperationView == null) {
        break missingId;
      }

      id = R.id.qrCodeScanOperationView;
      OperationView qrCodeScanOperationView = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeScanOperationView == null) {
        break missingId;
      }

      id = R.id.repayOperationView;
      OperationView repayOperationView = ViewBindings.findChildViewById(rootView, id);
      if (repayOperationView == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded. The root cast is the last step that can fail.
      return new OperationsCreditBinding((LinearLayout) rootView, attachFileOperationView, dividerView,
          fastPayHistoryOperationView, orderReferenceOperationView, qrCodeScanOperationView, repayOperationView);
    }
    // For example, if repayOperationView is absent, the message ends with
    // "<package>:id/repayOperationView".
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
