/*
 * Binds the activity_applications layout, whose root is a RelativeLayout, to a RecyclerView field
 * and a text view field. inflate creates the tree and passes its root to bind. bind finds the two
 * children and either returns a complete binding or throws, naming the first absent id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.beltetro.android.R;

public final class ApplicationsBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView claimsRecyclerView;

  @NonNull
  public final TextView emptyContentTextView;

  private ApplicationsBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView claimsRecyclerView, @NonNull TextView emptyContentTextView) {
    this.rootView = rootView;
    this.claimsRecyclerView = claimsRecyclerView;
    this.emptyContentTextView = emptyContentTextView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ApplicationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ApplicationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False stops the inflater from attaching; the parent only lends layout parameters. Attaching
    // with a null parent would call addView on null.
    View root = inflater.inflate(R.layout.activity_applications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a RelativeLayout, or the final cast throws ClassCastException.
   */
  @NonNull
  public static ApplicationsBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the error.
    int id;
    // The claims_recycler_view lookup comes first, so if both views are missing only that id is
    // named.
    missingId: {
      id = R.id.claims_recycler_view;
      RecyclerView claimsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (claimsRecyclerView == null) {
        break missingId;
      }

      id = R.id.empty_content_text_view;
      TextView emptyContentTextView = ViewBindings.findChildViewById(rootView, id);
      if (emptyContentTextView == null) {
        break missingId;
      }

      return new ApplicationsBinding((RelativeLayout) rootView, claimsRecyclerView,
          emptyContentTextView);
    }
    // Example: with the list present but the empty-content text missing, the message ends in
    // id/empty_content_text_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
