package app.schedule;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import gh.a_2;

import hh.k_2;

import ug.u_2;

/**
 * Span that runs the given callback when its text is tapped.
 */
public final class ActionSpan extends ClickableSpan {
    private final a_2<u_2> callback;

    public ActionSpan(a_2<u_2> callback) {
        k_2.f(callback, "onClick");
        this.callback = callback;
    }

    public void onClick(View widget) {
        k_2.f(widget, "widget");
        this.callback.a();
    }

    public void updateDrawState(TextPaint ds) {
        k_2.f(ds, "ds");
        super.updateDrawState(ds);
        // Colour 0 has zero alpha, so after the default link styling the span text is drawn fully
        // transparent.
        ds.setColor(0);
    }
}
