/*
 * Holds typed references to the views of the activity_push_notifications_history layout: an
 * empty-state layout, a loader, a logo, the notifications list, a toolbar and its title. The
 * one-argument inflate forwards to the three-argument one with no parent, and that one always ends
 * in bind. bind checks the six children in a fixed order and wraps the loader in its own binding
 * as soon as it is found. Only then does it cast the root to ConstraintLayout and build the
 * holder. A missing child makes bind throw instead of returning a partial object.
 */
package app.binding;

import android.view.View;

import androidx.viewbinding.ViewBindings;
import com.beltetro.android.R;

/**
 * A view binding object class for the layout named {@code activity_push_notifications_history}.
 */
public final class PushNotificationsHistoryBinding {
  @androidx.annotation.NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @androidx.annotation.NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout emptyConstraintLayout;

  /**
   * Holds the nested loader binding rather than the loader view; the view found under R.id.loader
   * is handed to ViewLoaderBinding.bind.
   */
  @androidx.annotation.NonNull
  public final app.binding.ViewLoaderBinding loader;

  @androidx.annotation.NonNull
  public final android.widget.ImageView logoImageView;

  @androidx.annotation.NonNull
  public final androidx.recyclerview.widget.RecyclerView notificationsRecyclerView;

  /**
   * Here R.id.toolbar is stored directly as an appcompat Toolbar, unlike ElviRixRepeatedBinding,
   * which wraps the same id in a ToolbarBinding; the declared type has to match the view actually
   * in this layout.
   */
  @androidx.annotation.NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  @androidx.annotation.NonNull
  public final android.widget.TextView toolbarTitleTextView;

  /**
   * Private; bind passes only views it has already null-checked, so all public fields are
   * non-null.
   */
  private PushNotificationsHistoryBinding(
      @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
      @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout emptyConstraintLayout,
      @androidx.annotation.NonNull app.binding.ViewLoaderBinding loader,
      @androidx.annotation.NonNull android.widget.ImageView logoImageView,
      @androidx.annotation.NonNull androidx.recyclerview.widget.RecyclerView notificationsRecyclerView,
      @androidx.annotation.NonNull androidx.appcompat.widget.Toolbar toolbar,
      @androidx.annotation.NonNull android.widget.TextView toolbarTitleTextView) {
    this.rootView = rootView;
    this.emptyConstraintLayout = emptyConstraintLayout;
    this.loader = loader;
    this.logoImageView = logoImageView;
    this.notificationsRecyclerView = notificationsRecyclerView;
    this.toolbar = toolbar;
    this.toolbarTitleTextView = toolbarTitleTextView;
  }

  @androidx.annotation.NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static PushNotificationsHistoryBinding inflate(
      @androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container until it is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static PushNotificationsHistoryBinding inflate(
      @androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
    // The inflater is given the parent for layout params but does not attach, so it returns the
    // root that bind needs.
    android.view.View root = inflater.inflate(R.layout.activity_push_notifications_history, parent, false);
    // Needs a non-null parent when true; addView on a null parent throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static PushNotificationsHistoryBinding bind(
      @androidx.annotation.NonNull android.view.View rootView) {
    // Each required child view is looked up in turn; a missing one breaks out with its id.
    int id;
    // Lookup order matters only for reporting: the first absent id in this sequence is the one
    // named.
    missingId: {
      id = R.id.empty_constraint_layout;
      androidx.constraintlayout.widget.ConstraintLayout emptyConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyConstraintLayout == null) {
        break missingId;
      }

      id = R.id.loader;
      View loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }
      // The nested bind runs before logo_image_view is checked, so an error inside it comes out
      // first.
      app.binding.ViewLoaderBinding binding_loader = app.binding.ViewLoaderBinding.bind(loader);

      id = R.id.logo_image_view;
      android.widget.ImageView logoImageView = ViewBindings.findChildViewById(rootView, id);
      if (logoImageView == null) {
        break missingId;
      }

      id = R.id.notifications_recycler_view;
      androidx.recyclerview.widget.RecyclerView notificationsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (notificationsRecyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The found view is assigned to an appcompat Toolbar; a view of another class under this id
      // fails with ClassCastException rather than the missing-view error.
      androidx.appcompat.widget.Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title_text_view;
      android.widget.TextView toolbarTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitleTextView == null) {
        break missingId;
      }

      // Reached only after all six children and the nested loader bind succeeded; the root cast is
      // the final check.
      return new PushNotificationsHistoryBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView,
          emptyConstraintLayout, binding_loader, logoImageView, notificationsRecyclerView, toolbar,
          toolbarTitleTextView);
    }
    // Example: if empty_constraint_layout and the loader are found but logo_image_view is not, id
    // is R.id.logo_image_view here, and notifications_recycler_view and both toolbar ids are never
    // looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
