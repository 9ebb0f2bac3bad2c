/*
 * Keyframed integer value whose animation is an IntegerKeyframeAnimation over the stored list.
 */
package animation.model;

import app.keyframe.Keyframe;

import animation.BaseKeyframeAnimation;
import animation.IntegerKeyframeAnimation;

import java.util.List;

/**
 * 整型数据 -> Integer作为关键帧
 */
public class IntegerKeyframeValue extends BaseKeyframeValue<Integer, Integer> {

    /**
     * Default of one keyframe at 100, the opacity AnimatableTransform's no-argument constructor
     * starts with.
     */
    public IntegerKeyframeValue() {
        super(100);
    }

    public IntegerKeyframeValue(List<Keyframe<Integer>> keyframes) {
        super(keyframes);
    }

    @Override
    public BaseKeyframeAnimation<Integer, Integer> createAnimation() {
        return new IntegerKeyframeAnimation(keyframes);
    }
}
