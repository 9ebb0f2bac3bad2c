/*
 * Supplies a value for an animation in place of its keyframe values. getInterpolatedValue loads
 * one reused LottieFrameInfo with the frame range, the values and the progress figures, then
 * passes it to getValue. By default getValue ignores that info and returns the fixed value.
 * Subclasses can override it to compute a value from the info.
 */
package app.keyframe;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.value.LottieFrameInfo;

public class LottieValueCallback<T> {
    private BaseKeyframeAnimation<?, ?> animation;

    protected T value;

    /**
     * This same instance is refilled on every call, so an override must not keep it after getValue
     * returns.
     */
    private final LottieFrameInfo<T> evaluator = new LottieFrameInfo<>();

    public LottieValueCallback(T value) {
        this.value = value;
    }

    public T getValue(LottieFrameInfo<T> keyframeInfo) {
        return value;
    }

    public final T getInterpolatedValue(float startFrame, float endFrame,
                                        T startValue, T endValue, float linearKeyframeProgress, float interpolatedKeyframeProgress,
                                        float overallProgress) {
        return getValue(evaluator.set(
                startFrame,
                endFrame,
                startValue,
                endValue,
                linearKeyframeProgress,
                interpolatedKeyframeProgress,
                overallProgress));
    }

    public final void setAnimation(BaseKeyframeAnimation<?, ?> animation) {
        this.animation = animation;
    }
}
