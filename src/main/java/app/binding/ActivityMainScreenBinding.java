/*
 * Binds the main screen layout, whose ConstraintLayout root holds a bottom navigation view, a
 * content frame and an included loader subtree. Both inflate overloads end in bind. bind resolves
 * the three children by id and wraps the loader view in its own ViewLoaderBinding. It returns an
 * instance only when all three were found; otherwise it throws with the name of the first missing
 * id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.beltetro.android.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class ActivityMainScreenBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNavigationView;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final ViewLoaderBinding loaderLayout;

  private ActivityMainScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomNavigationView bottomNavigationView, @NonNull FrameLayout contentFrame,
      @NonNull ViewLoaderBinding loaderLayout) {
    this.rootView = rootView;
    this.bottomNavigationView = bottomNavigationView;
    this.contentFrame = contentFrame;
    this.loaderLayout = loaderLayout;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // This form gives a detached root: with no parent there is nothing to attach to, and
    // attachToParent stays false, so addView is never reached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainScreenBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      id = R.id.bottom_navigation_view;
      BottomNavigationView bottomNavigationView = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigationView == null) {
        break missingId;
      }

      id = R.id.content_frame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.loader;
      // The loader is looked up as a plain View because it is only handed on to
      // ViewLoaderBinding.bind. A null here is reported under the loader id before that call is
      // made.
      View loaderView = ViewBindings.findChildViewById(rootView, id);
      if (loaderView == null) {
        break missingId;
      }
      ViewLoaderBinding loaderLayout = ViewLoaderBinding.bind(loaderView);

      // The cast requires the root passed to bind to be a ConstraintLayout. Any other view type
      // fails with ClassCastException instead of the missing-view error.
      return new ActivityMainScreenBinding((ConstraintLayout) rootView, bottomNavigationView, contentFrame,
          loaderLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
