/*
 * Exposes the views of the create-PIN layout as twenty typed fields plus the root: ten digit
 * buttons, four row layouts, and the surrounding containers and text views. Only the
 * three-argument inflate exists here, so every caller must state a parent and whether to attach.
 * inflate builds the tree and passes it to bind, which checks each required id in turn and either
 * returns a fully populated binding or throws an exception naming the first id it could not find.
 * No nested bindings are involved; each field is a plain view found directly under the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.beltetro.android.R;

public final class CreatePinBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout bottomButtonsLayout;

  /**
   * The ten digit buttons are separate fields, not an array, so code that wires every digit has to
   * name each one, zeroButton through nineButton.
   */
  @NonNull
  public final Button eightButton;

  @NonNull
  public final TextView errorPinTextView;

  /**
   * The four row layouts likewise have one field each, firstRowLayout to fourthRowLayout, and are
   * found by ids ending in _linear_layout.
   */
  @NonNull
  public final LinearLayout firstRowLayout;

  @NonNull
  public final Button fiveButton;

  @NonNull
  public final Button fourButton;

  @NonNull
  public final LinearLayout fourthRowLayout;

  @NonNull
  public final RelativeLayout keyboardLayout;

  @NonNull
  public final Button nineButton;

  @NonNull
  public final Button oneButton;

  @NonNull
  public final LinearLayout pointsLayout;

  @NonNull
  public final RelativeLayout removeLayout;

  @NonNull
  public final LinearLayout secondRowLayout;

  @NonNull
  public final Button sevenButton;

  @NonNull
  public final Button sixButton;

  @NonNull
  public final TextView skipCreatePinTextView;

  @NonNull
  public final LinearLayout thirdRowLayout;

  @NonNull
  public final Button threeButton;

  @NonNull
  public final Button twoButton;

  @NonNull
  public final Button zeroButton;

  private CreatePinBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bottomButtonsLayout, @NonNull Button eightButton,
      @NonNull TextView errorPinTextView, @NonNull LinearLayout firstRowLayout,
      @NonNull Button fiveButton, @NonNull Button fourButton,
      @NonNull LinearLayout fourthRowLayout, @NonNull RelativeLayout keyboardLayout,
      @NonNull Button nineButton, @NonNull Button oneButton, @NonNull LinearLayout pointsLayout,
      @NonNull RelativeLayout removeLayout, @NonNull LinearLayout secondRowLayout,
      @NonNull Button sevenButton, @NonNull Button sixButton,
      @NonNull TextView skipCreatePinTextView, @NonNull LinearLayout thirdRowLayout,
      @NonNull Button threeButton, @NonNull Button twoButton, @NonNull Button zeroButton) {
    this.rootView = rootView;
    this.bottomButtonsLayout = bottomButtonsLayout;
    this.eightButton = eightButton;
    this.errorPinTextView = errorPinTextView;
    this.firstRowLayout = firstRowLayout;
    this.fiveButton = fiveButton;
    this.fourButton = fourButton;
    this.fourthRowLayout = fourthRowLayout;
    this.keyboardLayout = keyboardLayout;
    this.nineButton = nineButton;
    this.oneButton = oneButton;
    this.pointsLayout = pointsLayout;
    this.removeLayout = removeLayout;
    this.secondRowLayout = secondRowLayout;
    this.sevenButton = sevenButton;
    this.sixButton = sixButton;
    this.skipCreatePinTextView = skipCreatePinTextView;
    this.thirdRowLayout = thirdRowLayout;
    this.threeButton = threeButton;
    this.twoButton = twoButton;
    this.zeroButton = zeroButton;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreatePinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives false so that parent only supplies layout params; attaching, if asked
    // for, is done by the addView that follows.
    View root = inflater.inflate(R.layout.fragment_create_pin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attachment, so the lookups see the same tree in both cases.
    return bind(root);
  }

  @NonNull
  public static CreatePinBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run in alphabetical order of field name, not in on-screen order. So if both
    // nine_button and two_button are missing, the block breaks at nine_button, and the thrown
    // message names it while two_button goes unchecked.
    missingId: {
      // Several field names differ from their ids, as bottomButtonsLayout does from
      // bottom_buttons_relative_layout. Renaming an id in the layout therefore means changing the
      // matching R.id reference here, not the field name.
      id = R.id.bottom_buttons_relative_layout;
      RelativeLayout bottomButtonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomButtonsLayout == null) {
        break missingId;
      }

      id = R.id.eight_button;
      Button eightButton = ViewBindings.findChildViewById(rootView, id);
      if (eightButton == null) {
        break missingId;
      }

      id = R.id.error_pin_text_view;
      TextView errorPinTextView = ViewBindings.findChildViewById(rootView, id);
      if (errorPinTextView == null) {
        break missingId;
      }

      id = R.id.first_row_linear_layout;
      LinearLayout firstRowLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstRowLayout == null) {
        break missingId;
      }

      id = R.id.five_button;
      Button fiveButton = ViewBindings.findChildViewById(rootView, id);
      if (fiveButton == null) {
        break missingId;
      }

      id = R.id.four_button;
      Button fourButton = ViewBindings.findChildViewById(rootView, id);
      if (fourButton == null) {
        break missingId;
      }

      id = R.id.fourth_row_linear_layout;
      LinearLayout fourthRowLayout = ViewBindings.findChildViewById(rootView, id);
      if (fourthRowLayout == null) {
        break missingId;
      }

      // keyboardLayout and removeLayout are found by ids ending in _relative_layout, the same
      // naming split noted for the row layouts.
      id = R.id.keyboard_relative_layout;
      RelativeLayout keyboardLayout = ViewBindings.findChildViewById(rootView, id);
      if (keyboardLayout == null) {
        break missingId;
      }

      id = R.id.nine_button;
      Button nineButton = ViewBindings.findChildViewById(rootView, id);
      if (nineButton == null) {
        break missingId;
      }

      id = R.id.one_button;
      Button oneButton = ViewBindings.findChildViewById(rootView, id);
      if (oneButton == null) {
        break missingId;
      }

      // pointsLayout is typed as LinearLayout, so the view under this id must be one; another type
      // throws ClassCastException at this assignment instead of taking the missing-view path.
      id = R.id.points_linear_layout;
      LinearLayout pointsLayout = ViewBindings.findChildViewById(rootView, id);
      if (pointsLayout == null) {
        break missingId;
      }

      id = R.id.remove_relative_layout;
      RelativeLayout removeLayout = ViewBindings.findChildViewById(rootView, id);
      if (removeLayout == null) {
        break missingId;
      }

      id = R.id.second_row_linear_layout;
      LinearLayout secondRowLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondRowLayout == null) {
        break missingId;
      }

      id = R.id.seven_button;
      Button sevenButton = ViewBindings.findChildViewById(rootView, id);
      if (sevenButton == null) {
        break missingId;
      }

      id = R.id.six_button;
      Button sixButton = ViewBindings.findChildViewById(rootView, id);
      if (sixButton == null) {
        break missingId;
      }

      id = R.id.skip_create_pin_text_view;
      TextView skipCreatePinTextView = ViewBindings.findChildViewById(rootView, id);
      if (skipCreatePinTextView == null) {
        break missingId;
      }

      id = R.id.third_row_linear_layout;
      LinearLayout thirdRowLayout = ViewBindings.findChildViewById(rootView, id);
      if (thirdRowLayout == null) {
        break missingId;
      }

      id = R.id.three_button;
      Button threeButton = ViewBindings.findChildViewById(rootView, id);
      if (threeButton == null) {
        break missingId;
      }

      id = R.id.two_button;
      Button twoButton = ViewBindings.findChildViewById(rootView, id);
      if (twoButton == null) {
        break missingId;
      }

      id = R.id.zero_button;
      Button zeroButton = ViewBindings.findChildViewById(rootView, id);
      if (zeroButton == null) {
        break missingId;
      }

      // Reached only after all twenty lookups succeed; the root cast throws ClassCastException if
      // the layout's top element is not a RelativeLayout.
      return new CreatePinBinding((RelativeLayout) rootView, bottomButtonsLayout, eightButton,
          errorPinTextView, firstRowLayout, fiveButton, fourButton, fourthRowLayout, keyboardLayout,
          nineButton, oneButton, pointsLayout, removeLayout, secondRowLayout, sevenButton, sixButton,
          skipCreatePinTextView, thirdRowLayout, threeButton, twoButton, zeroButton);
    }
    // getResourceName returns the package:id/name form, so the message ends in the id entry, such
    // as id/zero_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
