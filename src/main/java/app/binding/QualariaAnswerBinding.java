/*
 * Holds typed references to the fragment_qualaria_answer layout: a content container, the included
 * loader, an OK button, and a back toolbar with its title. inflate produces the tree and passes
 * the root to bind. bind searches for five ids in order and casts the root to ConstraintLayout
 * once all are found. The first missing id is named in a NullPointerException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.beltetro.android.R;

/**
 * Binding for fragment_qualaria_answer. Every field is a required view, so a built instance never
 * holds a null field.
 */
public final class QualariaAnswerBinding {
  private final ConstraintLayout rootView;

  public final LinearLayout basicLinearLayout;

  /**
   * Binding of the included loader layout, used to reach its children without further lookups.
   */
  public final ViewLoaderBinding loader;

  public final Button okButton;

  /**
   * A direct androidx Toolbar found by id, not a nested binding like loader, so its title text is
   * held separately in toolbarTitle.
   */
  public final Toolbar toolbarBack;

  public final TextView toolbarTitle;

  private QualariaAnswerBinding(ConstraintLayout rootView,
      LinearLayout basicLinearLayout, ViewLoaderBinding loader,
      Button okButton, Toolbar toolbarBack, TextView toolbarTitle) {
    this.rootView = rootView;
    this.basicLinearLayout = basicLinearLayout;
    this.loader = loader;
    this.okButton = okButton;
    this.toolbarBack = toolbarBack;
    this.toolbarTitle = toolbarTitle;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static QualariaAnswerBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater returns the layout's own root because attachment is always passed as false;
    // addView does the attaching afterwards when the flag is true.
    View root = inflater.inflate(R.layout.fragment_qualaria_answer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static QualariaAnswerBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.basic_linear_layout;
      LinearLayout basicLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (basicLinearLayout == null) {
        break missingId;
      }

      id = R.id.loader;
      View loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }
      // Runs only once loader is non-null; the remaining three lookups can still fail after this.
      ViewLoaderBinding binding_loader = ViewLoaderBinding.bind(loader);

      id = R.id.ok_button;
      Button okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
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

      // A root that is not a ConstraintLayout throws ClassCastException here, after all five
      // lookups succeed.
      return new QualariaAnswerBinding((ConstraintLayout) rootView, basicLinearLayout,
          binding_loader, okButton, toolbarBack, toolbarTitle);
    }
    // Names the id that was set just before the failing lookup, for example the ok_button id if
    // only the button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
