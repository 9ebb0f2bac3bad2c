/*
 * Wraps a loader subtree whose root view is a RelativeLayout. Other bindings call bind on the view
 * they found.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

public final class ViewLoaderBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout layout;

  private ViewLoaderBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout layout) {
    this.rootView = rootView;
    this.layout = layout;
  }

  @NonNull
  public static ViewLoaderBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // layout and rootView end up as the same object; a view that is not a RelativeLayout throws
    // ClassCastException here.
    RelativeLayout layout = (RelativeLayout) rootView;

    return new ViewLoaderBinding((RelativeLayout) rootView, layout);
  }
}
