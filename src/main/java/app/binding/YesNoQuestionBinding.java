/*
 * Holds the two radio buttons and the question text of a yes/no item, resolved under an existing
 * root by bind. Only bind is offered, so the root must already be inflated. The root is kept as a
 * plain View, so bind places no type requirement on it.
 */
package app.binding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.beltetro.android.R;

public final class YesNoQuestionBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RadioButton noRadioButton;

  @NonNull
  public final TextView questionTextView;

  @NonNull
  public final RadioButton yesRadioButton;

  private YesNoQuestionBinding(@NonNull View rootView, @NonNull RadioButton noRadioButton,
      @NonNull TextView questionTextView, @NonNull RadioButton yesRadioButton) {
    this.rootView = rootView;
    this.noRadioButton = noRadioButton;
    this.questionTextView = questionTextView;
    this.yesRadioButton = yesRadioButton;
  }

  @NonNull
  public static YesNoQuestionBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the error.
    int id;
    // Lookups go no, question, yes; the first one missing in that order is the one reported.
    missingId: {
      id = R.id.no_radio_button;
      RadioButton noRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (noRadioButton == null) {
        break missingId;
      }

      id = R.id.question_text_view;
      TextView questionTextView = ViewBindings.findChildViewById(rootView, id);
      if (questionTextView == null) {
        break missingId;
      }

      id = R.id.yes_radio_button;
      RadioButton yesRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (yesRadioButton == null) {
        break missingId;
      }

      return new YesNoQuestionBinding(rootView, noRadioButton, questionTextView, yesRadioButton);
    }
    // Example: a root with a question text but no no_radio_button fails immediately, and the
    // message ends in id/no_radio_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
