/*
 * Binds the create_reference_order layout, whose root is a LinearLayout, to typed fields. Only the
 * three-argument inflate is offered, so callers always pass a parent (or null) and an attach flag;
 * it delegates to bind. bind looks up four children by id and also exposes the root a second time
 * as rootLayout.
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

public final class ReferenceOrderBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottomButtonsPanel;

  @NonNull
  public final TextView ok;

  /**
   * The same object as rootView; bind assigns it from the root instead of looking it up.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView textMessage;

  @NonNull
  public final TextView toOrdered;

  private ReferenceOrderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomButtonsPanel, @NonNull TextView ok,
      @NonNull LinearLayout rootLayout, @NonNull TextView textMessage,
      @NonNull TextView toOrdered) {
    this.rootView = rootView;
    this.bottomButtonsPanel = bottomButtonsPanel;
    this.ok = ok;
    this.rootLayout = rootLayout;
    this.textMessage = textMessage;
    this.toOrdered = toOrdered;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReferenceOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; attachToParent true needs a non-null parent, since addView is
    // called on it.
    View root = inflater.inflate(R.layout.create_reference_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReferenceOrderBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.bottom_buttons_panel;
      LinearLayout bottomButtonsPanel = ViewBindings.findChildViewById(rootView, id);
      if (bottomButtonsPanel == null) {
        break missingId;
      }

      id = R.id.ok;
      TextView ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      // rootLayout is taken from the root itself, so there is no lookup or null check and id still
      // holds R.id.ok. A root that is not a LinearLayout throws ClassCastException here, before
      // textMessage and toOrdered are searched.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.textMessage;
      TextView textMessage = ViewBindings.findChildViewById(rootView, id);
      if (textMessage == null) {
        break missingId;
      }

      id = R.id.toOrdered;
      TextView toOrdered = ViewBindings.findChildViewById(rootView, id);
      if (toOrdered == null) {
        break missingId;
      }

      return new ReferenceOrderBinding((LinearLayout) rootView, bottomButtonsPanel, ok, rootLayout,
          textMessage, toOrdered);
    }
    // Example: if toOrdered is absent, the message ends in id/toOrdered; rootLayout can never be
    // the reported id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
