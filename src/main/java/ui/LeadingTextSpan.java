/*
 * Text span that reserves a fixed margin on every line it covers and draws a string, such as a
 * bullet, into that margin.
 */
package ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.LeadingMarginSpan;

public final class LeadingTextSpan implements LeadingMarginSpan {

    private final String leadingText;
    private final int margin;

    @Override
    public void drawLeadingMargin(Canvas canvas, Paint paint, int x, int dir, int top, int baseline, int bottom, CharSequence text, int start, int end, boolean first, Layout layout) {
        // The string is drawn only when this line starts where the span starts, so it appears once
        // and not on wrapped lines; text must be a Spanned.
        if (((Spanned) text).getSpanStart(this) == start) {
            canvas.drawText(this.leadingText, x, baseline, paint);
        }
    }

    @Override
    public int getLeadingMargin(boolean first) {
        return margin;
    }
    public LeadingTextSpan(int margin, String leadingText) {
        this.leadingText = leadingText;
        this.margin = margin;
    }
}
