/*
 * Keyframes hold ShapeData while the animation's output type is Path, so ShapeKeyframeAnimation
 * turns shape keyframes into paths.
 */
package animation.model;

import android.graphics.Path;

import app.keyframe.Keyframe;

import animation.BaseKeyframeAnimation;
import animation.ShapeKeyframeAnimation;

import shape.ShapeData;

import java.util.List;

/**
 * Shape数据 -> Path作为关键帧
 *
 */
public class ShapeKeyframeValue extends BaseKeyframeValue<ShapeData, Path> {

    public ShapeKeyframeValue(List<Keyframe<ShapeData>> keyframes) {
        super(keyframes);
    }

    @Override
    public BaseKeyframeAnimation<ShapeData, Path> createAnimation() {
        return new ShapeKeyframeAnimation(keyframes);
    }
}
