package ui.stories;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class ViewVisibilityKt {
  public static final void hide(View $this$hide) {
    Intrinsics.checkNotNullParameter($this$hide, "<this>");
    // 8 is View.GONE, so the view also gives up its layout space.
    $this$hide.setVisibility(8);
  }

  public static final void show(View $this$show) {
    Intrinsics.checkNotNullParameter($this$show, "<this>");
    // 0 is View.VISIBLE.
    $this$show.setVisibility(0);
  }
}
