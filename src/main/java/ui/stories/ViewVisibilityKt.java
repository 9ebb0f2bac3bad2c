package ui.stories;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class ViewVisibilityKt {
  public static final void hide(View $this$hide) {
    Intrinsics.checkNotNullParameter($this$hide, "<this>");
    // GONE: the view also gives up its layout space.
    $this$hide.setVisibility(View.GONE);
  }

  public static final void show(View $this$show) {
    Intrinsics.checkNotNullParameter($this$show, "<this>");
    $this$show.setVisibility(View.VISIBLE);
  }
}
