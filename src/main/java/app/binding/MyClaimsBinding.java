/*
 * Binds the activity_my_claims layout, including two nested bindings for the loader and toolbar
 * sub-trees. Those two views are located as plain View objects and then wrapped by
 * ViewLoaderBinding.bind and ToolbarBinding.bind. inflate builds the tree and delegates to bind,
 * which either returns a binding with all fields set or throws. Callers reach the loader and
 * toolbar through the nested binding objects, not as raw views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.beltetro.android.R;

public final class MyClaimsBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView claimsRecyclerView;

  @NonNull
  public final Button createClaimButton;

  @NonNull
  public final TextView emptyContentTextView;

  /**
   * Holds the nested binding built from the view with id loader, not that view itself.
   */
  @NonNull
  public final ViewLoaderBinding loader;

  @NonNull
  public final ToolbarBinding toolbar;

  private MyClaimsBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView claimsRecyclerView, @NonNull Button createClaimButton,
      @NonNull TextView emptyContentTextView, @NonNull ViewLoaderBinding loader,
      @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.claimsRecyclerView = claimsRecyclerView;
    this.createClaimButton = createClaimButton;
    this.emptyContentTextView = emptyContentTextView;
    this.loader = loader;
    this.toolbar = toolbar;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyClaimsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyClaimsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; attachToParent true requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_my_claims, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a RelativeLayout, or the final cast throws ClassCastException after every
   * lookup has passed.
   */
  @NonNull
  public static MyClaimsBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.claims_recycler_view;
      RecyclerView claimsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (claimsRecyclerView == null) {
        break missingId;
      }

      id = R.id.create_claim_button;
      Button createClaimButton = ViewBindings.findChildViewById(rootView, id);
      if (createClaimButton == null) {
        break missingId;
      }

      id = R.id.empty_content_text_view;
      TextView emptyContentTextView = ViewBindings.findChildViewById(rootView, id);
      if (emptyContentTextView == null) {
        break missingId;
      }

      id = R.id.loader;
      // Fetched as a plain View and handed to ViewLoaderBinding.bind. That call runs right here,
      // before the toolbar lookup, so it happens even when the toolbar turns out to be missing.
      View loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }
      ViewLoaderBinding binding_loader = ViewLoaderBinding.bind(loader);

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Same pattern as the loader; this is the last lookup, so a successful wrap here leads
      // straight to construction.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      return new MyClaimsBinding((RelativeLayout) rootView, claimsRecyclerView, createClaimButton,
          emptyContentTextView, binding_loader, binding_toolbar);
    }
    // Example: if create_claim_button is absent, the claims list was already found, the later
    // lookups never run, and the message ends in id/create_claim_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
