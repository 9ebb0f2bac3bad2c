/*
 * Holds one animated segment: its start and end values, interpolator and frame range. It converts
 * the frames to fractions of the whole composition's duration. Start and end progress are computed
 * on first use and then cached. A keyframe without a composition spans 0 to 1, and one without an
 * interpolator counts as static.
 */
package app.keyframe;

import android.graphics.PointF;
import android.view.animation.Interpolator;

import com.airbnb.lottie.LottieComposition;

public class Keyframe<T> {

    private final LottieComposition composition;
    public final T startValue;
    public final T endValue;
    public final Interpolator interpolator;
    public final float startFrame;
    public Float endFrame;

    /**
     * Float.MIN_VALUE marks a value not computed yet. A real result equal to it would be
     * recomputed on every call.
     */
    private float cachedStartProgress = Float.MIN_VALUE;
    private float cachedEndProgress = Float.MIN_VALUE;

    public PointF startTangent = null;
    public PointF endTangent = null;

    public Keyframe(LottieComposition composition, T startValue,
                    T endValue, Interpolator interpolator, float startFrame,
                    Float endFrame) {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    /**
     * A constant value with no composition, so its progress range is always 0 to 1 and it covers
     * any progress in between.
     */
    public Keyframe(T value) {
        this.composition = null;
        this.startValue = value;
        this.endValue = value;
        this.interpolator = null;
        this.startFrame = Float.MIN_VALUE;
        this.endFrame = Float.MAX_VALUE;
    }

    /**
     * The range is half-open, so a progress exactly at the end belongs to the next keyframe that
     * starts there.
     */
    public boolean containsProgress(float progress) {
        return progress >= getStartProgress() && progress < getEndProgress();
    }
    public float getEndProgress() {
        if (composition == null) {
            return 1f;
        }
        if (cachedEndProgress == Float.MIN_VALUE) {
            // A missing endFrame makes the keyframe run to the end of the composition.
            if (endFrame == null) {
                cachedEndProgress = 1f;
            } else {
                // Example: a composition that starts at frame 0 and lasts 60 frames, with
                // startFrame 15 and endFrame 45, gives a start of 15/60 = 0.25, a duration of
                // 30/60 = 0.5 and an end progress of 0.75.
                float durationFrames = endFrame - startFrame;
                float durationProgress = durationFrames / composition.getDurationFrames();
                this.cachedEndProgress = getStartProgress() + durationProgress;
            }
        }
        return cachedEndProgress;
    }
    public float getStartProgress() {
        if (composition == null) {
            return 0f;
        }
        if (cachedStartProgress == Float.MIN_VALUE) {
            cachedStartProgress =
                    (startFrame - composition.getStartFrame()) / composition.getDurationFrames();
        }
        return cachedStartProgress;
    }

    public boolean isStatic() {
        return interpolator == null;
    }

    @Override
    public String toString() {
        return "Keyframe{" +
                "startValue=" + startValue +
                ", endValue=" + endValue +
                ", startFrame=" + startFrame +
                ", endFrame=" + endFrame +
                ", interpolator=" + interpolator +
                '}';
    }
}
