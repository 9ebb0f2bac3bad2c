/*
 * Touch listener that turns raw touch events into tap, vertical swipe and long-press callbacks for
 * subclasses to override. onTouch records the down position and time itself to detect taps. It
 * then forwards every event to a GestureDetector, whose inner listener reports flings and long
 * presses back to the outer object's hooks. onRawTouch sees each event first.
 */
package ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import kotlin.jvm.internal.DefaultConstructorMarker;

public class SwipeTouchListener implements View.OnTouchListener {
    public static final SwipeTouchListener.Companion companion = new SwipeTouchListener.Companion(null);
    private float startX;
    private float startY;
    private long startTime;
    private final GestureDetector gestureDetector;

    public boolean onRawTouch(View view, MotionEvent event) {
        return false;
    }

    private final boolean isTap(float startX, float endX, float startY, float endY) {
        // A tap lasts under 200 ms and moves less than 150 px in x and y combined; for example, 40
        // px right and 30 px down in 120 ms sums to 70 and counts.
        return this.currentTime() - this.startTime < 200L && Math.abs(endX - startX) + Math.abs(endY - startY) < 150.0F;
    }

    private final long currentTime() {
       return System.currentTimeMillis();
    }

    public void onSwipeUp() {
    }

    public void onLongPress() {
    }

    public void onTap(View view) {
        // The base implementation is not meant to run; subclasses override it.
        throw null;
   }

    public void onSwipeDown() {
    }

    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Its result is ignored; whether the event is handled is decided by the gesture detector.
        this.onRawTouch(view, motionEvent);

        float currentX;
        switch(motionEvent.getAction()) {
            // 0 is ACTION_DOWN and 1 is ACTION_UP; other actions only reach the gesture detector.
            case 0:
                this.startTime = this.currentTime();
                this.startX = motionEvent.getX();
                this.startY = motionEvent.getY();
                break;
            case 1:
                currentX = motionEvent.getX();
                float currentY = motionEvent.getY();
                if (this.isTap(this.startX, currentX, this.startY, currentY)) {
                    this.onTap(view);
                }
        }
        return this.gestureDetector.onTouchEvent(motionEvent);
    }

    public SwipeTouchListener(Activity context) {
        this.gestureDetector = new GestureDetector(context, new SwipeTouchListener.GestureListener());
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    private final class GestureListener extends GestureDetector.SimpleOnGestureListener {

        private static final int SWIPE_THRESHOLD = 100;
        private static final int SWIPE_VELOCITY_THRESHOLD = 100;

        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true from onDown lets the detector keep tracking the gesture, which it
            // needs in order to report flings and long presses.
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
           SwipeTouchListener.this.onLongPress();
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            float diffY;
            try {
                // Only vertical flings count, with more than 100 px of travel and more than 100
                // px/s; for example, moving from y 500 to 320 at -900 px/s gives diffY -180, so
                // onSwipeUp runs.
                diffY = e2.getY() - e1.getY();
                if (Math.abs(diffY) > SWIPE_THRESHOLD && Math.abs(velocityY) > SWIPE_VELOCITY_THRESHOLD) {
                    if (diffY > 0.0F) {
                        SwipeTouchListener.this.onSwipeDown();
                    } else {
                        SwipeTouchListener.this.onSwipeUp();
                    }
                    return true;
                }
            } catch (Exception exception) {
                // A failure is logged and the fling is reported as unhandled.
                exception.printStackTrace();
            }
            return false;
        }

    }
}
