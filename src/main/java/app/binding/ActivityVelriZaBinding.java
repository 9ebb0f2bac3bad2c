/*
 * Holds typed references to the activity_sbp_banks layout: its root, a search EditText, a
 * RecyclerView and the included toolbar. inflate passes a null parent to inflateWithParent, which
 * inflates the layout detached, adds it to the parent on request and hands the root to bind. bind
 * checks each child in turn before it builds the holder.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

import com.beltetro.android.R;

public final class ActivityVelriZaBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final EditText bankSearchEditText;

  @NonNull
  public final RecyclerView banksRecyclerView;

  @NonNull
  public final ToolbarBinding toolbar;

  private ActivityVelriZaBinding(@NonNull RelativeLayout root,
      @NonNull RelativeLayout rootLayout, @NonNull EditText bankSearchEditText,
      @NonNull RecyclerView banksRecyclerView, @NonNull ToolbarBinding toolbar) {
    this.root = root;
    this.rootLayout = rootLayout;
    this.bankSearchEditText = bankSearchEditText;
    this.banksRecyclerView = banksRecyclerView;
    this.toolbar = toolbar;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityVelriZaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithParent(inflater, null, false);
  }

  @NonNull
  public static ActivityVelriZaBinding inflateWithParent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout inflated here is activity_sbp_banks. bind looks for that layout's ids, so
    // inflating a different layout makes bind throw for the first id it lacks.
    View root = inflater.inflate(R.layout.activity_sbp_banks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVelriZaBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // rootLayout is the root view itself, taken by a cast rather than a lookup, so rootLayout
      // and getRoot() return the same object. The cast runs before any lookup, so a root that is
      // not a RelativeLayout fails with ClassCastException before any missing child could be
      // reported.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.bank_search_edit_text;
      EditText bankSearchEditText = ViewBindings.findChildViewById(rootView, id);
      if (bankSearchEditText == null) {
        break missingId;
      }

      id = R.id.banks_recycler_view;
      RecyclerView banksRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (banksRecyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar include is stored as the ToolbarBinding built from the found view, not as the
      // raw view.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      return new ActivityVelriZaBinding((RelativeLayout) rootView, rootLayout, bankSearchEditText,
          banksRecyclerView, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
