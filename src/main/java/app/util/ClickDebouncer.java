/*
 * Blocks repeat clicks on a view by making it unclickable for two seconds.
 */
package app.util;

import android.os.Handler;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class ClickDebouncer {
    public static final ClickDebouncer INSTANCE = new ClickDebouncer();

    private ClickDebouncer() {
    }

    /**
     * Prevents multiple clicks within 2 seconds.
     *
     * @param view Target view
     */
    public final void debounceClick(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        // A view that is already unclickable is left alone, so repeat calls inside the window do
        // not extend it.
        if (view.isClickable()) {
            view.setClickable(false);
            new Handler().postDelayed(() -> view.setClickable(true), 2000L);
        }
    }
}
