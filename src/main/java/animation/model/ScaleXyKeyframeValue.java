/*
 * Keyframed scale value whose animation is a ScaleKeyframeAnimation; it can start from a single
 * ScaleValue or from a list of keyframes.
 */
package animation.model;

import app.keyframe.Keyframe;
import app.keyframe.ScaleValue;

import animation.BaseKeyframeAnimation;
import animation.ScaleKeyframeAnimation;

import java.util.List;

/**
 * 比例值数据值 -> ScaleValue作为关键帧
 */
public class ScaleXyKeyframeValue extends BaseKeyframeValue<ScaleValue, ScaleValue> {

    ScaleXyKeyframeValue() {
        // Default of one keyframe of ScaleValue(1, 1), used by AnimatableTransform's no-argument
        // constructor.
        this(new ScaleValue(1, 1));
    }

    public ScaleXyKeyframeValue(ScaleValue value) {
        super(value);
    }

    public ScaleXyKeyframeValue(List<Keyframe<ScaleValue>> keyframes) {
        super(keyframes);
    }

    @Override
    public BaseKeyframeAnimation<ScaleValue, ScaleValue> createAnimation() {
        return new ScaleKeyframeAnimation(keyframes);
    }
}
