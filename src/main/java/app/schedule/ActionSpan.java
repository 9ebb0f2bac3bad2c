/*
 * A clickable text span that runs a no-argument callback when tapped; it keeps ClickableSpan's
 * default link styling but then sets the paint colour to 0, which as an Android ARGB int is fully
 * transparent.
 */
package app.schedule;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

public final class ActionSpan extends ClickableSpan {
    private final Function0<Unit> callback;

    public ActionSpan(Function0<Unit> callback) {
        Intrinsics.checkNotNullParameter(callback, "onClick");
        this.callback = callback;
    }

    public void onClick(View widget) {
        Intrinsics.checkNotNullParameter(widget, "widget");
        this.callback.invoke();
    }

    public void updateDrawState(TextPaint ds) {
        Intrinsics.checkNotNullParameter(ds, "ds");
        super.updateDrawState(ds);
        ds.setColor(0);
    }
}
