/*
 * Builds one keyframe animation per transform property (anchor point, position, scale, rotation,
 * opacity) from the model and then drives them as a group. The layer receives each one through h,
 * one listener and one progress value go to every animation, and value callbacks are routed to the
 * matching animation by property. getMatrix and getMatrixForProgress read the current values and
 * write them into a single shared Matrix. Skew and skew angle are null-checked before use in the
 * group methods and in setValueCallback, so those methods act on five animations here.
 */
package animation;

import android.graphics.Matrix;
import android.graphics.PointF;

import app.keyframe.LottieValueCallback;
import app.keyframe.ScaleXY;

import p1.LottieProperty;

import animation.model.AnimatableTransform;

import w1.BaseLayer;

public class TransformAnimation {
    private final BaseKeyframeAnimation<PointF, PointF> anchorPoint;

    private final BaseKeyframeAnimation<Float, Float> rotation;

    private final BaseKeyframeAnimation<ScaleXY, ScaleXY> scale;

    private final BaseKeyframeAnimation<Integer, Integer> opacity;

    private final BaseKeyframeAnimation<?, PointF> position;

    private final BaseKeyframeAnimation<?, Float> skew;

    private final BaseKeyframeAnimation<?, Float> skewAngle;

    /**
     * Both matrix methods reset and refill this object and return it, so a matrix a caller kept
     * from an earlier call changes on the next call.
     */
    private final Matrix matrix = new Matrix();

    public TransformAnimation(AnimatableTransform model) {
        anchorPoint = model.getAnchorPoint().createAnimation();
        position = model.getPosition().createAnimation();
        scale = model.getScale().createAnimation();
        rotation = model.getRotation().createAnimation();
        opacity = model.getOpacity().createAnimation();

        // The model holds no skew or skew angle, so both stay null.
        skew = null;
        skewAngle = null;
    }

    public void addAnimationsToLayer(BaseLayer layer) {
        layer.h(anchorPoint);
        layer.h(position);
        layer.h(scale);
        layer.h(rotation);
        layer.h(opacity);
        if (skew != null) {
            layer.h(skew);
        }
        if (skewAngle != null) {
            layer.h(skewAngle);
        }
    }

    public void addUpdateListener(BaseKeyframeAnimation.AnimationListener listener) {
        anchorPoint.addUpdateListener(listener);
        position.addUpdateListener(listener);
        scale.addUpdateListener(listener);
        rotation.addUpdateListener(listener);
        opacity.addUpdateListener(listener);
        if (skew != null) {
            skew.addUpdateListener(listener);
        }
        if (skewAngle != null) {
            skewAngle.addUpdateListener(listener);
        }
    }

    /**
     * The property is matched by reference, not by equals, against the LottieProperty constants.
     * Any other object, or a skew property whose animation is null, gives false and installs
     * nothing.
     */
    public <T> boolean setValueCallback(T property, LottieValueCallback<T> callback) {
        BaseKeyframeAnimation animation;
        if (property == LottieProperty.e) {
            animation = anchorPoint;
        } else if (property == LottieProperty.f) {
            animation = position;
        } else if (property == LottieProperty.i) {
            animation = scale;
        } else if (property == LottieProperty.j) {
            animation = rotation;
        } else if (property == LottieProperty.c) {
            animation = opacity;
        } else if (property == LottieProperty.u) {
            if (skew != null) {
                skew.setValueCallback((LottieValueCallback<Float>) callback);
                return true;
            }
            return false;
        } else if (property == LottieProperty.v) {
            animation = skewAngle;
            if (animation == null) {
                return false;
            }
        } else {
            return false;
        }

        //noinspection unchecked
        animation.setValueCallback(callback);
        return true;
    }

    public BaseKeyframeAnimation<?, Float> getSkewAngle() {
        return skewAngle;
    }

    public Matrix getMatrix() {
        // Pre-concatenation means points go through these steps in reverse order: anchor offset,
        // then scale, then rotation, then position. Example: with anchor (10, 0), scale 2, no
        // rotation and position (100, 0), the point (10, 0) becomes (0, 0), stays (0, 0) after
        // scaling, then becomes (100, 0).
        matrix.reset();

        PointF position = this.position.getValue();
        // Identity steps are skipped, and the result is the same as if they had been applied.
        if (position.x != 0f || position.y != 0f) {
            matrix.preTranslate(position.x, position.y);
        }

        float rotationValue = rotation.getValue();
        if (rotationValue != 0f) {
            matrix.preRotate(rotationValue);
        }

        ScaleXY scale = this.scale.getValue();
        if (scale.a() != 1f || scale.b() != 1f) {
            matrix.preScale(scale.a(), scale.b());
        }

        PointF anchorPoint = this.anchorPoint.getValue();
        if (anchorPoint.x != 0f || anchorPoint.y != 0f) {
            matrix.preTranslate(-anchorPoint.x, -anchorPoint.y);
        }
        return matrix;
    }

    /**
     * Applies the given fraction of this transform (position, scale and rotation) to the matrix.
     * Opacity is not affected.
     */
    public Matrix getMatrixForProgress(float scalePercent) {
        PointF position = this.position.getValue();
        PointF anchorPoint = this.anchorPoint.getValue();
        ScaleXY scale = this.scale.getValue();
        float rotation = this.rotation.getValue();
        matrix.reset();
        // Position scales linearly, scale grows by powers, and rotation turns about the anchor
        // point instead of shifting by it. With scalePercent 0.5, a scale of 4 becomes 2 and a
        // position of (100, 0) becomes (50, 0). With 0 the result is the identity, since pow(x, 0)
        // is 1.
        matrix.preTranslate(position.x * scalePercent, position.y * scalePercent);
        matrix.preScale(
                (float) Math.pow(scale.a(), (double) scalePercent),
                (float) Math.pow(scale.b(), (double) scalePercent));
        matrix.preRotate(rotation * scalePercent, anchorPoint.x, anchorPoint.y);
        return matrix;
    }

    public BaseKeyframeAnimation<?, Integer> getOpacity() {
        return opacity;
    }

    public BaseKeyframeAnimation<?, Float> getSkew() {
        return skew;
    }

    /**
     * The same progress goes to every animation, so all properties stay in step.
     */
    public void setProgress(float progress) {
        anchorPoint.setProgress(progress);
        position.setProgress(progress);
        scale.setProgress(progress);
        rotation.setProgress(progress);
        opacity.setProgress(progress);
        if (skew != null) {
            skew.setProgress(progress);
        }
        if (skewAngle != null) {
            skewAngle.setProgress(progress);
        }
    }
}
