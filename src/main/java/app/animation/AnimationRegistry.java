package app.animation;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;

public class AnimationRegistry extends BaseDrawable implements Animatable {

    /**
     * Does nothing when either argument is null or the drawable is not an AnimatedVectorDrawable. Otherwise the
     * listener's shared callback is registered on the drawable.
     */
    public static void registerAnimationCallback(  Drawable mutableDrawable, DrawableAnimationListener animationListener) {
        if (mutableDrawable == null || animationListener == null) return;
        if (!(mutableDrawable instanceof AnimatedVectorDrawable)) return;
        registerVectorCallback((AnimatedVectorDrawable) mutableDrawable, animationListener);
    }

    private static void registerVectorCallback(  AnimatedVectorDrawable animatedDrawable, DrawableAnimationListener animationListener) {
        animatedDrawable.registerAnimationCallback(animationListener.getCallback());
    }

}
