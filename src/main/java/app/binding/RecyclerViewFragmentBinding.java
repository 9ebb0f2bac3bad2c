/*
 * Inflates the recycler_view_fragment layout and binds its single RecyclerView child. bind throws
 * a NullPointerException naming the id if that child is missing, so recyclerView is always set on
 * a returned instance.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

import com.beltetro.android.R;

public final class RecyclerViewFragmentBinding {
    @NonNull private final ConstraintLayout rootView;

    @NonNull public final RecyclerView recyclerView;

    private RecyclerViewFragmentBinding(@NonNull ConstraintLayout rootView,
        @NonNull RecyclerView recyclerView) {
      this.rootView = rootView;
      this.recyclerView = recyclerView;
    }

    @NonNull
    public ConstraintLayout getRoot() {
      return rootView;
    }

    @NonNull
    public static RecyclerViewFragmentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // Inflated without attaching, so the returned view is the layout's own root, which bind
      // casts to ConstraintLayout.
      View root = inflater.inflate(R.layout.recycler_view_fragment, parent, false);
      // Callers passing true must also pass a non-null parent, because addView is called on it.
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    /**
     * Also throws ClassCastException if rootView is not a ConstraintLayout.
     */
    @NonNull
    public static RecyclerViewFragmentBinding bind(@NonNull View rootView) {
      int id;
      missingId: {
        id = R.id.recycler_view;
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
        if (recyclerView == null) {
          break missingId;
        }

        return new RecyclerViewFragmentBinding((ConstraintLayout) rootView, recyclerView);
      }
      // With one lookup, id can only be R.id.recycler_view when this line runs.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
  }
