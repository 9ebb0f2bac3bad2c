/*
 * Binds the reference_already_orded layout: a LinearLayout root with a message text, a bottom
 * buttons panel and the ok and toOrdered text views. inflate creates the layout and delegates to
 * bind, which checks four child IDs and reuses the root itself as rootPanel. It returns the
 * binding or throws naming the first missing ID.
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

public final class ReferenceAlreadyOrderedBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottomButtonsPanel;

  @NonNull
  public final TextView ok;

  @NonNull
  public final LinearLayout rootPanel;

  @NonNull
  public final TextView textMessage;

  @NonNull
  public final TextView toOrdered;

  private ReferenceAlreadyOrderedBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomButtonsPanel, @NonNull TextView ok,
      @NonNull LinearLayout rootPanel, @NonNull TextView textMessage,
      @NonNull TextView toOrdered) {
    this.rootView = rootView;
    this.bottomButtonsPanel = bottomButtonsPanel;
    this.ok = ok;
    this.rootPanel = rootPanel;
    this.textMessage = textMessage;
    this.toOrdered = toOrdered;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReferenceAlreadyOrderedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent without attaching it. It is added only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.reference_already_orded, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReferenceAlreadyOrderedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookups run in this order, and if several views are absent the error names the first
      // one, starting with bottom_buttons_panel.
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

      // rootPanel is the root view itself, cast rather than searched for, so it and getRoot return
      // the same object. It needs no missing check because rootView is already non-null.
      LinearLayout rootPanel = (LinearLayout) rootView;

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

      return new ReferenceAlreadyOrderedBinding((LinearLayout) rootView, bottomButtonsPanel, ok,
          rootPanel, textMessage, toOrdered);
    }
    // id still holds the ID whose lookup failed, and it is resolved to its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
