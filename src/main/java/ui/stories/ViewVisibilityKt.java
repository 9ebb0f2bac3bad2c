package ui.stories;

import android.view.View;

import hh.k_2;

public final class ViewVisibilityKt {
  public static final void hide(View $this$hide) {
    k_2.f($this$hide, "<this>");
    // 8 is View.GONE, so the view also gives up its layout space.
    $this$hide.setVisibility(8);
  }

  public static final void show(View $this$show) {
    k_2.f($this$show, "<this>");
    // 0 is View.VISIBLE.
    $this$show.setVisibility(0);
  }
}
