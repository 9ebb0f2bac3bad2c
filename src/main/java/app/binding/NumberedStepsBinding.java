/*
 * Holds typed references to a numbered three-step block: a RelativeLayout root, three nuber
 * layouts, three number TextViews and a step description. Only bind is offered, so the caller
 * supplies a root that is already inflated. bind checks each child by id in turn and builds a
 * holder whose fields never change.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBindings;

import com.beltetro.android.R;

public final class NumberedStepsBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final RelativeLayout rootLayout;

  /**
   * Layout field and id names use the nuber spelling, while the TextViews use number. Both must
   * match the layout ids exactly, for example R.id.nuberOneLayout and R.id.numberOne.
   */
  @NonNull
  public final RelativeLayout nuberOneLayout;

  @NonNull
  public final RelativeLayout nuberThreeLayout;

  @NonNull
  public final RelativeLayout nuberTwoLayout;

  @NonNull
  public final TextView numberOne;

  @NonNull
  public final TextView numberThree;

  @NonNull
  public final TextView numberTwo;

  @NonNull
  public final TextView stepDescriptionTextView;

  private NumberedStepsBinding(@NonNull RelativeLayout root, @NonNull RelativeLayout rootLayout,
      @NonNull RelativeLayout nuberOneLayout, @NonNull RelativeLayout nuberThreeLayout,
      @NonNull RelativeLayout nuberTwoLayout, @NonNull TextView numberOne,
      @NonNull TextView numberThree, @NonNull TextView numberTwo,
      @NonNull TextView stepDescriptionTextView) {
    this.root = root;
    this.rootLayout = rootLayout;
    this.nuberOneLayout = nuberOneLayout;
    this.nuberThreeLayout = nuberThreeLayout;
    this.nuberTwoLayout = nuberTwoLayout;
    this.numberOne = numberOne;
    this.numberThree = numberThree;
    this.numberTwo = numberTwo;
    this.stepDescriptionTextView = stepDescriptionTextView;
  }

  /**
   * There is no getRoot here, so the private root is readable only through rootLayout, which holds
   * the same object. rootView must be a RelativeLayout that contains each id looked up below.
   */
  @NonNull
  public static NumberedStepsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a RelativeLayout fails with
      // ClassCastException before any missing child is reported.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.nuberOneLayout;
      RelativeLayout nuberOneLayout = ViewBindings.findChildViewById(rootView, id);
      if (nuberOneLayout == null) {
        break missingId;
      }

      id = R.id.nuberThreeLayout;
      RelativeLayout nuberThreeLayout = ViewBindings.findChildViewById(rootView, id);
      if (nuberThreeLayout == null) {
        break missingId;
      }

      id = R.id.nuberTwoLayout;
      RelativeLayout nuberTwoLayout = ViewBindings.findChildViewById(rootView, id);
      if (nuberTwoLayout == null) {
        break missingId;
      }

      id = R.id.numberOne;
      TextView numberOne = ViewBindings.findChildViewById(rootView, id);
      if (numberOne == null) {
        break missingId;
      }

      id = R.id.numberThree;
      TextView numberThree = ViewBindings.findChildViewById(rootView, id);
      if (numberThree == null) {
        break missingId;
      }

      id = R.id.numberTwo;
      TextView numberTwo = ViewBindings.findChildViewById(rootView, id);
      if (numberTwo == null) {
        break missingId;
      }

      id = R.id.step_description_text_view;
      TextView stepDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (stepDescriptionTextView == null) {
        break missingId;
      }

      // rootView is passed as both root and rootLayout, so the two fields always refer to the same
      // view.
      return new NumberedStepsBinding((RelativeLayout) rootView, rootLayout, nuberOneLayout,
          nuberThreeLayout, nuberTwoLayout, numberOne, numberThree, numberTwo, stepDescriptionTextView);
    }
    // id still holds the failing lookup. For example, if numberTwo is absent, the layouts,
    // numberOne and numberThree were all found, and the message names the numberTwo entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
