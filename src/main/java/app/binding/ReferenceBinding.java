/*
 * Binds fragment_reference. bind finds the empty text, the loading overlay, the spinner inside
 * that overlay and the list, in that order, and throws on the first one missing. inflate inflates
 * detached and attaches only when asked. The overlay and spinner are kept as plain Views paired in
 * LoadingLayout, so callers get only View operations on them without casting.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.beltetro.android.R;

/** Binding for fragment_reference: the orderable references, an empty text and a progress overlay. */
public final class ReferenceBinding {
  private final ConstraintLayout rootView;

  public final TextView emptyView;

  public final LoadingLayout loadingLayout;

  public final RecyclerView recyclerView;

  /** The progress overlay; progressView is the spinner shown while the list loads. */
  public static final class LoadingLayout {
    public final View layout;

    public final View progressView;

    /**
     * Package-private: only bind builds it, once both views are found.
     */
    LoadingLayout(View layout, View progressView) {
      this.layout = layout;
      this.progressView = progressView;
    }
  }

  private ReferenceBinding(ConstraintLayout rootView, TextView emptyView,
      LoadingLayout loadingLayout, RecyclerView recyclerView) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.loadingLayout = loadingLayout;
    this.recyclerView = recyclerView;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * There is no one-argument inflate, so callers always pass a parent and the attach flag; with
   * attach true, parent must be non-null.
   */
  public static ReferenceBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_reference, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ReferenceBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.emptyView;
      TextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      id = R.id.loadingLayout;
      View loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }
      id = R.id.progressView;
      // The lookup is scoped to the overlay, so a progressView outside it does not count, and a
      // miss names progressView.
      View progressView = ViewBindings.findChildViewById(loading, id);
      if (progressView == null) {
        break missingId;
      }
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      // The root is cast to ConstraintLayout, which throws ClassCastException for any other root
      // type.
      return new ReferenceBinding((ConstraintLayout) rootView, emptyView,
          new LoadingLayout(loading, progressView), recyclerView);
    }
    // id still holds the failed lookup; for example, with no recyclerView in the layout, the
    // message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
