package app.binding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

/**
 * A loader include seen through its progress container: the root of view_loader, which screens
 * show while loading (VISIBLE) and hide afterwards (GONE).
 */
public final class ProgressContainerBinding {
  @NonNull
  public final RelativeLayout progressContainer;

  public ProgressContainerBinding(@NonNull ViewLoaderBinding loader) {
    this.progressContainer = loader.layout;
  }
}
