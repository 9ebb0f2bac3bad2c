/*
 * Draws a drawable over the window-inset bands around a frame layout, such as a scrim behind the
 * status and navigation bars. The drawable comes from a styled attribute in the constructor, and
 * fitSystemWindows stores the insets. draw then paints the four bands after the children are
 * drawn. Drawing stays off until insets arrive and a drawable exists.
 */
package com.beltetro.android.view.drawer;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;

import app.resources2.ResourceStyleables;

/**
 * Обеспечивает отступы для фона
 */
public class ScrimInsetsFrameLayout extends FrameLayout {
    /**
     * Read from index 0 of the styleable; when it is null nothing is painted and the view stays in
     * will-not-draw mode.
     */
    private Drawable insetForeground;

    /**
     * Null until the first fitSystemWindows call; draw skips painting while it is null.
     */
    private Rect insets;
    /**
     * Reused for each band, so draw creates no objects.
     */
    private Rect bounds = new Rect();

    public ScrimInsetsFrameLayout(
            Context context,
            AttributeSet attrs
    ) {
        super(context, attrs);
        loadAttributes(context, attrs, 0); // Getting Data that persist in XML or Java
    }

    private void loadAttributes(
            Context context,
            AttributeSet attrs,
            int defStyleAttr
    ) {
        TypedArray attributes = context.obtainStyledAttributes(attrs, ResourceStyleables.scrimInsetsFrameLayout, defStyleAttr, 0);
        if (attributes != null) {
            insetForeground = attributes.getDrawable(0);
            attributes.recycle();
            // Drawing stays off here; fitSystemWindows turns it on only once insets are known and
            // a drawable was loaded.
            setWillNotDraw(true);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (this.insets != null && this.insetForeground != null) {
            int saveCount = canvas.save();
            // Shifting by the scroll offset keeps the bands fixed to the visible edges when the
            // content scrolls.
            canvas.translate(this.getScrollX(), this.getScrollY());
            // Top inset
            this.bounds.set(0, 0, width, this.insets.top);
            this.insetForeground.setBounds(this.bounds);
            this.insetForeground.draw(canvas);
            // Bottom inset
            this.bounds.set(0, height - this.insets.bottom, width, height);
            this.insetForeground.setBounds(this.bounds);
            this.insetForeground.draw(canvas);
            // Left inset
            this.bounds.set(0, this.insets.top, this.insets.left, height - this.insets.bottom);
            this.insetForeground.setBounds(this.bounds);
            this.insetForeground.draw(canvas);
            // Right inset
            this.bounds.set(width - this.insets.right, this.insets.top, width, height - this.insets.bottom);
            this.insetForeground.setBounds(this.bounds);
            this.insetForeground.draw(canvas);
            canvas.restoreToCount(saveCount);
        }
    }

    @Override
    protected boolean fitSystemWindows(Rect rect) {
        // super is not called, so the insets are kept as a copy instead of being applied as
        // padding. Returning true marks them as consumed.
        this.insets = new Rect(rect);
        this.setWillNotDraw(this.insetForeground == null);
        ViewCompat.postInvalidateOnAnimation(this);
        return true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (this.insetForeground != null) {
            // Lets an animated drawable ask this view to redraw. The callback is cleared on detach
            // so the drawable no longer refers to the view.
            this.insetForeground.setCallback(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.insetForeground != null) {
            this.insetForeground.setCallback(null);
        }
    }

    public void setOnInsetsCallback(InsetsCallback callback) {
    }

    public interface InsetsCallback {
    }
}
