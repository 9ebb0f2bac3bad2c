/*
 * Keyframed float value whose animation is a FloatKeyframeAnimation over the stored list.
 */
package animation.model;

import app.keyframe.Keyframe;

import animation.BaseKeyframeAnimation;
import animation.FloatKeyframeAnimation;

import java.util.List;

/**
 * Float数据值 -> Float作为关键帧
 *
 */
public class FloatKeyframeValue extends BaseKeyframeValue<Float, Float> {

    /**
     * Package-private default of one keyframe at 0, which AnimatableTransform uses for rotation
     * and for start and end opacity.
     */
    FloatKeyframeValue() {
        super(0F);
    }

    public FloatKeyframeValue(List<Keyframe<Float>> keyframes) {
        super(keyframes);
    }

    @Override
    public BaseKeyframeAnimation<Float, Float> createAnimation() {
        return new FloatKeyframeAnimation(keyframes);
    }

}
