/*
 * Holds typed references to the ordered_reference_fragment layout: an empty-list label, the
 * included loader and a RecyclerView. inflate builds the tree and passes the root to bind. bind
 * finds the three children by id, wraps the loader in its own binding and casts the root to
 * RelativeLayout. A missing child raises NullPointerException naming the first absent id, so a
 * built instance has no null field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

import com.beltetro.android.R;

public final class OrderedReferenceBinding {
  private final RelativeLayout rootView;

  /**
   * Looked up under the id emptyList, not a name matching this field.
   */
  public final TextView emptyListTextView;

  public final ViewLoaderBinding loader;

  public final RecyclerView orderedReferenceList;

  private OrderedReferenceBinding(RelativeLayout rootView,
      TextView emptyListTextView, ViewLoaderBinding loader,
      RecyclerView orderedReferenceList) {
    this.rootView = rootView;
    this.emptyListTextView = emptyListTextView;
    this.loader = loader;
    this.orderedReferenceList = orderedReferenceList;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without letting the inflater attach, then adds the root to parent only when asked;
   * attachToParent true requires a non-null parent.
   */
  public static OrderedReferenceBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ordered_reference_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static OrderedReferenceBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.emptyList;
      TextView emptyListTextView = ViewBindings.findChildViewById(rootView, id);
      if (emptyListTextView == null) {
        break missingId;
      }

      id = R.id.loader;
      View loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }
      // The nested binding is created before the list is checked, so a missing list still discards
      // it and throws.
      ViewLoaderBinding binding_loader = ViewLoaderBinding.bind(loader);

      id = R.id.ordered_reference_list;
      RecyclerView orderedReferenceList = ViewBindings.findChildViewById(rootView, id);
      if (orderedReferenceList == null) {
        break missingId;
      }

      // Casting happens only after the three lookups pass; a root that is not a RelativeLayout
      // throws ClassCastException.
      return new OrderedReferenceBinding((RelativeLayout) rootView, emptyListTextView, binding_loader,
          orderedReferenceList);
    }
    // Built from whichever id was being looked up when the break occurred.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
