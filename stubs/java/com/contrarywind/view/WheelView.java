// Stand-in for com.contrarywind:wheelview 4.x (WheelView), which no reachable registry serves. Only
// the members the app calls: a vertical wheel that shows visibleItems rows around the selected one,
// scrolls by drag or fling and settles on a whole item.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

/**
 * The selection moves by whole rows at once on drag or fling, with no inertial or settling
 * animation as in the real WheelView. Items are drawn flat, without the real view's perspective
 * effect. For example, a fling at 1200 px/s moves the wheel 120 px, which is 3 rows when the
 * centre text is 20 px and a row is 40 px.
 */
public class WheelView extends View {

    /** How the lines around the selected row are drawn. */
    public enum DividerType {
        /**
         * Here CIRCLE draws the same shortened lines as WRAP, while the real view draws a circle
         * around the selected item.
         */
        FILL, WRAP, CIRCLE
    }

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestureDetector;
    private WheelAdapter<?> adapter;
    private OnItemSelectedListener listener;
    private DividerType dividerType = DividerType.FILL;
    private int visibleItems = 7;
    private float offset;
    private int selectedItem;
    private boolean cyclic;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().scaledDensity;
        textPaint.setTextSize(16 * density);
        textPaint.setColor(Color.GRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        centerPaint.setTextSize(18 * density);
        centerPaint.setColor(Color.BLACK);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        dividerPaint.setColor(Color.LTGRAY);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                scrollBy(distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                scrollBy(-velocityY / 10f);
                return true;
            }
        });
    }

    public void setAdapter(WheelAdapter<?> adapter) {
        this.adapter = adapter;
        selectedItem = 0;
        offset = 0;
        invalidate();
    }

    public WheelAdapter<?> getAdapter() {
        return adapter;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setDividerType(DividerType dividerType) {
        this.dividerType = dividerType;
        invalidate();
    }

    public void setItemsVisibleCount(int visibleCount) {
        this.visibleItems = Math.max(3, visibleCount | 1);
        requestLayout();
    }

    public void setTextSize(float size) {
        float density = getResources().getDisplayMetrics().scaledDensity;
        textPaint.setTextSize(size * density);
        centerPaint.setTextSize(size * density);
        invalidate();
    }

    public void setTextColorCenter(int color) {
        centerPaint.setColor(color);
        invalidate();
    }

    public void setTextColorOut(int color) {
        textPaint.setColor(color);
        invalidate();
    }

    public void setDividerColor(int color) {
        dividerPaint.setColor(color);
        invalidate();
    }

    public int getCurrentItem() {
        return selectedItem;
    }

    public void setCurrentItem(int index) {
        selectedItem = clamp(index);
        offset = 0;
        invalidate();
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private int clamp(int index) {
        int count = count();
        if (count == 0) {
            return 0;
        }
        if (cyclic) {
            return ((index % count) + count) % count;
        }
        return Math.max(0, Math.min(count - 1, index));
    }

    private float itemHeight() {
        return centerPaint.getTextSize() * 2f;
    }

    /** Moves the wheel by dy pixels (positive: towards later items) and settles on a whole item. */
    public void scrollBy(float dy) {
        if (count() == 0) {
            return;
        }
        offset += dy;
        int steps = Math.round(offset / itemHeight());
        offset = 0;
        int previous = selectedItem;
        selectedItem = clamp(selectedItem + steps);
        invalidate();
        if (previous != selectedItem && listener != null) {
            listener.onItemSelected(selectedItem);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = (int) (itemHeight() * visibleItems);
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = count();
        float itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        float left = dividerType == DividerType.FILL ? 0 : getWidth() * 0.2f;
        float right = dividerType == DividerType.FILL ? getWidth() : getWidth() * 0.8f;
        canvas.drawLine(left, centerY - itemHeight / 2, right, centerY - itemHeight / 2, dividerPaint);
        canvas.drawLine(left, centerY + itemHeight / 2, right, centerY + itemHeight / 2, dividerPaint);
        if (count == 0) {
            return;
        }
        int half = visibleItems / 2;
        for (int i = -half; i <= half; i++) {
            int index = selectedItem + i;
            if (cyclic) {
                index = clamp(index);
            } else if (index < 0 || index >= count) {
                continue;
            }
            Object item = adapter.getItem(index);
            String text = item == null ? "" : item.toString();
            Paint paint = i == 0 ? centerPaint : textPaint;
            float y = centerY + i * itemHeight - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(text, getWidth() / 2f, y, paint);
        }
    }
}
