/*
 * Groups the keyframed values of a transform into one object whose fields cannot change after
 * construction. These are anchor point, position, scale, rotation, opacity, and start and end
 * opacity. The seven-argument constructor stores the values exactly as given. The no-argument
 * constructor fills every slot with a single-keyframe default. createAnimation passes the whole
 * transform to a new TransformAnimation.
 */
package animation.model;

import android.graphics.PointF;

import animation.TransformAnimation;

import content.ContentGroup;

import drawing.DrawingContext;

import layer.AnimationLayer;

import shape.Content;

/**
 * 矢量动画数据对象
 *
 */
public class AnimatableTransform implements Content {

    /**
     * 锚点坐标关键帧值
     */
    private final PointFAnimatableValue anchorPoint;
    /**
     * 位移关键帧值
     */
    private final AnimatableValue<PointF, PointF> position;
    /**
     * 缩放关键帧值
     */
    private final ScaleXyKeyframeValue scale;
    /**
     * 角度关键帧值
     */
    private final FloatKeyframeValue rotation;
    /**
     * 透明度关键帧值
     */
    private final IntegerKeyframeValue opacity;
    /**
     * 起始透明度关键帧值
     */
    private final FloatKeyframeValue startOpacity;
    /**
     * 结束透明度关键帧值
     */
    private final FloatKeyframeValue endOpacity;

    /**
     * Defaults traced through the value classes: anchor point and position at (0,0), scale
     * ScaleValue(1, 1), rotation 0, opacity 100, and start and end opacity 0.
     */
    public AnimatableTransform() {
        this(
                new PointFAnimatableValue(),
                new PointFAnimatableValue(),
                new ScaleXyKeyframeValue(),
                new FloatKeyframeValue(),
                new IntegerKeyframeValue(),
                new FloatKeyframeValue(),
                new FloatKeyframeValue());
    }

    /**
     * 矢量动画数据对象构造器
     *
     * @param anchorPoint 锚点坐标关键帧
     * @param position    位移关键帧
     * @param scale       缩放关键帧
     * @param rotation    角度关键帧
     * @param opacity     透明度关键帧
     * @param startOpacity 起始透明度关键帧
     * @param endOpacity 结束透明度关键帧
     */
    public AnimatableTransform(PointFAnimatableValue anchorPoint, AnimatableValue<PointF, PointF> position, ScaleXyKeyframeValue scale,
                               FloatKeyframeValue rotation, IntegerKeyframeValue opacity, FloatKeyframeValue startOpacity,
                               FloatKeyframeValue endOpacity) {
        // No null checks are made, so a null argument is stored and only surfaces when the
        // getter's result is used.
        this.anchorPoint = anchorPoint;
        this.position = position;
        this.scale = scale;
        this.rotation = rotation;
        this.opacity = opacity;
        this.startOpacity = startOpacity;
        this.endOpacity = endOpacity;
    }

    @Override
    public ContentGroup toContent(DrawingContext drawingContext, AnimationLayer layer) {
        return null;
    }

    /**
     * 创建属于该数据的变换动画对象
     */
    public TransformAnimation createAnimation() {
        // Each call creates a separate TransformAnimation that is given this same transform
        // object.
        return new TransformAnimation(this);
    }

    public PointFAnimatableValue getAnchorPoint() {
        return anchorPoint;
    }

    public FloatKeyframeValue getEndOpacity() {
        return endOpacity;
    }

    public IntegerKeyframeValue getOpacity() {
        return opacity;
    }

    public AnimatableValue<PointF, PointF> getPosition() {
        return position;
    }

    public FloatKeyframeValue getRotation() {
        return rotation;
    }

    public ScaleXyKeyframeValue getScale() {
        return scale;
    }

    public FloatKeyframeValue getStartOpacity() {
        return startOpacity;
    }
}
