/*
 * Keyframed Vector2Value whose animation is a VectorKeyframeAnimation with the same input and
 * output type; it has only a list constructor.
 */
package animation.model;

import app.keyframe.Keyframe;

import animation.BaseKeyframeAnimation;
import animation.VectorKeyframeAnimation;

import shape.Vector2Value;

import java.util.List;

/**
 * 向量数据 -> Vector2Value作为关键帧
 */
public class VectorKeyframeValue extends BaseKeyframeValue<Vector2Value, Vector2Value> {

    public VectorKeyframeValue(List<Keyframe<Vector2Value>> keyframes) {
        super(keyframes);
    }

    @Override
    public BaseKeyframeAnimation<Vector2Value, Vector2Value> createAnimation() {
        return new VectorKeyframeAnimation(keyframes);
    }
}
