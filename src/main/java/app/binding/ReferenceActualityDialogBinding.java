/*
 * Wraps the reference-actuality dialog, a LinearLayout holding a message, a bottom button panel
 * and the createNew and ok buttons, as typed fields. inflate builds the layout and passes the root
 * to bind. bind resolves the children in a fixed order and reports the first missing id.
 * rootContainer is not looked up: it is the root itself.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

import com.beltetro.android.R;

public final class ReferenceActualityDialogBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottomButtonsPanel;

  @NonNull
  public final TextView createNew;

  @NonNull
  public final TextView ok;

  /**
   * The same object as rootView, cast to LinearLayout, and exposed publicly while rootView stays
   * private.
   */
  @NonNull
  public final LinearLayout rootContainer;

  @NonNull
  public final TextView textMessage;

  private ReferenceActualityDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomButtonsPanel, @NonNull TextView createNew, @NonNull TextView ok,
      @NonNull LinearLayout rootContainer, @NonNull TextView textMessage) {
    this.rootView = rootView;
    this.bottomButtonsPanel = bottomButtonsPanel;
    this.createNew = createNew;
    this.ok = ok;
    this.rootContainer = rootContainer;
    this.textMessage = textMessage;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReferenceActualityDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching is manual, so attachToParent true with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.reference_pdf_actuality_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReferenceActualityDialogBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      id = R.id.bottom_buttons_panel;
      LinearLayout bottomButtonsPanel = ViewBindings.findChildViewById(rootView, id);
      if (bottomButtonsPanel == null) {
        break missingId;
      }

      id = R.id.createNew;
      TextView createNew = ViewBindings.findChildViewById(rootView, id);
      if (createNew == null) {
        break missingId;
      }

      id = R.id.ok;
      TextView ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      // No lookup and no change to id. The root cast runs before the textMessage check, so a
      // non-LinearLayout root throws ClassCastException even if textMessage is also missing.
      LinearLayout rootContainer = (LinearLayout) rootView;

      id = R.id.textMessage;
      TextView textMessage = ViewBindings.findChildViewById(rootView, id);
      if (textMessage == null) {
        break missingId;
      }

      // rootView is cast a second time for the private field. Both fields end up referring to the
      // same view.
      return new ReferenceActualityDialogBinding((LinearLayout) rootView, bottomButtonsPanel,
          createNew, ok, rootContainer, textMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
