/*
 * Movement method for a TextView that clicks links on touch and otherwise reports taps to a next
 * or previous callback, chosen by which half of the view was touched. Down and up events are
 * mapped to a character offset to find a ClickableSpan. Other actions are passed to the standard
 * Touch scrolling handling.
 */
package ui;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.Touch;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import kotlin.jvm.functions.Function1;

public final class TouchLinkMovementMethod extends LinkMovementMethod {

    private final Function1<MotionEvent, Boolean> nextCallback;
    private final Function1<MotionEvent, Boolean> previousCallback;

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer,  MotionEvent event) {

        assert event != null;
        int action = event.getAction();

        if (action != 1 && action != 0) {
            return Touch.onTouchEvent(widget, buffer, event);
        }
        else {
            boolean handled = false;

            int x = (int)event.getX();
            int y = (int)event.getY();

            assert widget != null;

            // Turns view coordinates into layout coordinates by removing padding and adding the
            // current scroll, so the line and offset lookups match scrolled text.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();
            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);

            int off = layout.getOffsetForHorizontal(line, x);
            assert buffer != null;
            ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);
            if (link.length != 0) {
                if (action == 1) {
                    // Down selects the link's text range to highlight it and up fires its click;
                    // if spans overlap, the first one returned is used.
                    link[0].onClick(widget);
                } else if (action == 0) {
                    Selection.setSelection(buffer, buffer.getSpanStart(link[0]),
                            buffer.getSpanEnd(link[0]));
                }
                handled = true;
            } else {
                // Touches outside a link go to the next/previous callback by horizontal half.
                if (x > widget.getWidth() / 2) {
                    // Both the down and the up event of a tap reach a callback, and the callback's
                    // Boolean result is ignored.
                    this.nextCallback.invoke(event);
                } else {
                    this.previousCallback.invoke(event);
                }
                handled = false;
                // The selection is cleared and the event still goes to LinkMovementMethod, but
                // false is returned.
                Selection.removeSelection(buffer);
                super.onTouchEvent(widget, buffer, event);
            }

            return handled;
        }
    }

    public TouchLinkMovementMethod(Function1<? super MotionEvent, Boolean> nextCallback, Function1<? super MotionEvent, Boolean> previousCallback) {
        this.nextCallback = (Function1)nextCallback;
        this.previousCallback = (Function1)previousCallback;
    }
}
