/*
 * Collects the views of the activity_sbp_history layout: an empty-state text, a RecyclerView list
 * and two included layouts for the loader and toolbar. bind resolves them in order and throws a
 * NullPointerException with the resource name of the first absent one. The inflate methods only
 * create the views and delegate to bind.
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

public final class ActivitySbpHistoryBinding {
  /**
   * Root of this layout, cast to RelativeLayout in bind; a root of another type ends in
   * ClassCastException.
   */
  private final RelativeLayout rootView;

  public final TextView emptyContentTextView;

  public final RecyclerView historyList;

  /**
   * The field name differs from the id it comes from: it is bound from R.id.loader.
   */
  public final LoaderBinding loaderView;

  public final ToolbarBinding toolbar;

  private ActivitySbpHistoryBinding(RelativeLayout rootView, TextView emptyContentTextView,
      RecyclerView historyList, LoaderBinding loaderView, ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.emptyContentTextView = emptyContentTextView;
    this.historyList = historyList;
    this.loaderView = loaderView;
    this.toolbar = toolbar;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ActivitySbpHistoryBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivitySbpHistoryBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root; a true attachToParent with
    // a null parent would fail at addView.
    View root = inflater.inflate(R.layout.activity_sbp_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivitySbpHistoryBinding bind(View rootView) {
    // Each failed lookup breaks out to report the id of the missing view.
    int id;
    missingId: {
      id = R.id.empty_content_text_view;
      TextView emptyContentTextView = ViewBindings.findChildViewById(rootView, id);
      if (emptyContentTextView == null) {
        break missingId;
      }

      id = R.id.history_list;
      RecyclerView historyList = ViewBindings.findChildViewById(rootView, id);
      if (historyList == null) {
        break missingId;
      }

      id = R.id.loader;
      View loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }
      LoaderBinding loaderBinding = LoaderBinding.bind(loader);

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Both included layouts must be present before their nested bindings are made, so a missing
      // include is reported by its own id.
      ToolbarBinding toolbarBinding = ToolbarBinding.bind(toolbar);

      return new ActivitySbpHistoryBinding((RelativeLayout) rootView, emptyContentTextView,
          historyList, loaderBinding, toolbarBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
