/*
 * bind checks the one required child, the progress bar found by progress_bar, and throws naming it
 * when it is absent; otherwise it casts the given root to RelativeLayout and keeps both. There are
 * no inflate methods, so callers bind a view that already exists.
 */
package app.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beltetro.android.R;

/**
 * A view binding object class for the layout named {@code loader_view}: a full-size overlay
 * whose progress bar the screens show and hide.
 */
public final class LoaderViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  private LoaderViewBinding(@NonNull RelativeLayout rootView, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.progressBar = progressBar;
  }

  /**
   * Returns the same view that was passed to bind, as the ViewBinding contract needs.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoaderViewBinding bind(@NonNull View rootView) {
    int id = R.id.progress_bar;
    ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
    if (progressBar == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast throws ClassCastException when the bound view is not a RelativeLayout.
    return new LoaderViewBinding((RelativeLayout) rootView, progressBar);
  }
}
