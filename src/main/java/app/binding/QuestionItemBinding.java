/*
 * Wraps a question row made of a divider, a question text and a right arrow icon. bind takes a
 * view that was already inflated, resolves the three children in a fixed order and either builds
 * the holder or throws with the first missing id.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBindings;

import com.beltetro.android.R;

public final class QuestionItemBinding {
  /**
   * Stored as plain View without a cast, so any root type is accepted.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final View dividerView;

  @NonNull
  public final TextView questionTextView;

  @NonNull
  public final ImageView rightArrowImageView;

  private QuestionItemBinding(@NonNull View rootView, @NonNull View dividerView,
      @NonNull TextView questionTextView, @NonNull ImageView rightArrowImageView) {
    this.rootView = rootView;
    this.dividerView = dividerView;
    this.questionTextView = questionTextView;
    this.rightArrowImageView = rightArrowImageView;
  }

  /**
   * The caller must inflate the row itself. Only the three child lookups can fail here, and a
   * wrong child type throws ClassCastException at assignment.
   */
  @NonNull
  public static QuestionItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      id = R.id.divider_view;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.question_text_view;
      TextView questionTextView = ViewBindings.findChildViewById(rootView, id);
      if (questionTextView == null) {
        break missingId;
      }

      id = R.id.right_arrow_image_view;
      ImageView rightArrowImageView = ViewBindings.findChildViewById(rootView, id);
      if (rightArrowImageView == null) {
        break missingId;
      }

      return new QuestionItemBinding(rootView, dividerView, questionTextView, rightArrowImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
