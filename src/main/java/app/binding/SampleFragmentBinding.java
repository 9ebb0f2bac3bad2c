/*
 * Gives typed access to the single RecyclerView of the fragment_sample layout under a
 * ConstraintLayout root. inflate builds the layout and then calls bind, which finds the list by id
 * or throws NullPointerException naming items_recycler_view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.beltetro.android.R;

public final class SampleFragmentBinding {
  private final ConstraintLayout rootView;

  public final RecyclerView itemsRecyclerView;

  private SampleFragmentBinding(ConstraintLayout rootView, RecyclerView itemsRecyclerView) {
    this.rootView = rootView;
    this.itemsRecyclerView = itemsRecyclerView;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With only one lookup, the only possible missing-view report names items_recycler_view. A root
   * that is not a ConstraintLayout throws ClassCastException instead.
   */
  public static SampleFragmentBinding bind(View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.items_recycler_view;
      RecyclerView itemsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (itemsRecyclerView == null) {
        break missingId;
      }

      return new SampleFragmentBinding((ConstraintLayout) rootView, itemsRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static SampleFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so that bind gets the inflated root. A true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_sample, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
