/*
 * Holds typed references to the fragment_qualaria_details layout: an info text and a back toolbar
 * with its title. inflate builds the tree and hands its root to bind. bind finds the three
 * children by id and builds the binding, or throws NullPointerException naming the first id it
 * could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import androidx.viewbinding.ViewBindings;

import com.beltetro.android.R;

/**
 * Binding for fragment_qualaria_details. The root must be a LinearLayout, or bind throws
 * ClassCastException.
 */
public final class QualariaDetailsBinding {
  private final LinearLayout rootView;

  public final TextView infoTextView;

  public final Toolbar toolbarBack;

  public final TextView toolbarTitle;

  private QualariaDetailsBinding(LinearLayout rootView, TextView infoTextView,
      Toolbar toolbarBack, TextView toolbarTitle) {
    this.rootView = rootView;
    this.infoTextView = infoTextView;
    this.toolbarBack = toolbarBack;
    this.toolbarTitle = toolbarTitle;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static QualariaDetailsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached; if attachToParent is true the root is added to parent
    // afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_qualaria_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the info text first, then the toolbar, then its title. If the toolbar and title are
   * both absent, id stops at toolbar_back, and only that id appears in the message.
   */
  public static QualariaDetailsBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.info_text_view;
      TextView infoTextView = ViewBindings.findChildViewById(rootView, id);
      if (infoTextView == null) {
        break missingId;
      }

      id = R.id.toolbar_back;
      Toolbar toolbarBack = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBack == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      return new QualariaDetailsBinding((LinearLayout) rootView, infoTextView, toolbarBack,
          toolbarTitle);
    }
    // Reached only when a lookup breaks out of the block, with id set to the view that was
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
