/*
 * Adapts the platform's Animatable2 callback to overridable methods. getCallback builds one
 * AnimationCallback on first use, and that callback forwards start and end events to
 * onAnimationStart2 and onAnimationEnd2.
 */
package app.animation;

import android.graphics.drawable.Animatable2;
import android.graphics.drawable.Drawable;

public abstract class DrawableAnimationListener {

    Animatable2.AnimationCallback callback;

    Animatable2.AnimationCallback getCallback() {
        // Created once and then reused, so later calls return the same instance and callers
        // register the same object.
        if (callback == null) {
            callback = new Animatable2.AnimationCallback() {
                @Override
                public void onAnimationEnd(Drawable drawable) {
                    onAnimationEnd2(drawable);
                }

                @Override
                public void onAnimationStart(Drawable drawable) {
                    onAnimationStart2(drawable);
                }
            };
        }
        return callback;
    }

    public void onAnimationStart2(Drawable drawable) {

    }

    public abstract void onAnimationEnd2(Drawable drawable);
}
