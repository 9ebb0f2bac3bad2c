/*
 * Keyframed point value that always builds a PointKeyframeAnimation, with no split case, whatever
 * its keyframes hold.
 */
package animation.model;

import android.graphics.PointF;

import app.keyframe.Keyframe;

import animation.BaseKeyframeAnimation;
import animation.PointKeyframeAnimation;

import java.util.List;

/**
 * 像素点位置数据 -> PointF作为关键帧  常规动画
 *
 */
public class PointFKeyframeValue extends BaseKeyframeValue<PointF, PointF> {

    public PointFKeyframeValue(List<Keyframe<PointF>> keyframes) {
        super(keyframes);
    }

    @Override
    public BaseKeyframeAnimation<PointF, PointF> createAnimation() {
        return new PointKeyframeAnimation(keyframes);
    }
}
