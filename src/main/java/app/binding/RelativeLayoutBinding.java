/*
 * Wraps a view that must be a RelativeLayout. The private root and the public content field hold
 * the same object.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

public final class RelativeLayoutBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout content;

  private RelativeLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout content) {
    this.rootView = rootView;
    this.content = content;
  }

  @NonNull
  public static RelativeLayoutBinding bind(@NonNull View rootView) {
    // Throws NullPointerException naming rootView before the cast is tried. A root that is not a
    // RelativeLayout fails the cast with ClassCastException instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    RelativeLayout content = (RelativeLayout) rootView;

    return new RelativeLayoutBinding((RelativeLayout) rootView, content);
  }
}
