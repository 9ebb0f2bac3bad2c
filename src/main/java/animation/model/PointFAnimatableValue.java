/*
 * Keyframed point value that chooses its animation type from the first keyframe. A static first
 * keyframe gives a PointKeyframeAnimation, and any other gives a SplitPointKeyframeAnimation. It
 * implements AnimatableValue directly instead of extending BaseKeyframeValue, so it lacks that
 * class's toString.
 */
package animation.model;

import android.graphics.PointF;

import app.keyframe.Keyframe;

import animation.BaseKeyframeAnimation;
import animation.PointKeyframeAnimation;
import animation.SplitPointKeyframeAnimation;

import java.util.Collections;
import java.util.List;

/**
 * 像素点位置数据 -> PointF作为关键帧  拆分动画
 *
 */
public class PointFAnimatableValue implements AnimatableValue<PointF, PointF> {

    private final List<Keyframe<PointF>> keyframes;

    public PointFAnimatableValue() {
        // Default of one keyframe at (0,0), used by AnimatableTransform for both anchor point and
        // position.
        this.keyframes = Collections.singletonList(new Keyframe<>(new PointF(0, 0)));
    }

    public PointFAnimatableValue(List<Keyframe<PointF>> keyframes) {
        this.keyframes = keyframes;
    }

    @Override
    public BaseKeyframeAnimation<PointF, PointF> createAnimation() {
        // Only the first keyframe is checked; an empty list makes get(0) throw
        // IndexOutOfBoundsException.
        if (keyframes.get(0).isStatic()) {
            return new PointKeyframeAnimation(keyframes);
        } else {
            return new SplitPointKeyframeAnimation(keyframes);
        }
    }

}
