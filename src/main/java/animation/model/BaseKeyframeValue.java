/*
 * Common base for keyframed values: it holds the keyframe list that each subclass hands to its own
 * animation type, and renders that list in toString.
 */
package animation.model;

import app.keyframe.Keyframe;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 基于关键帧的动画值
 *
 */
abstract class BaseKeyframeValue<K, A> implements AnimatableValue<K, A> {

    /**
     * 关键帧列表
     */
    final List<Keyframe<K>> keyframes;

    /**
     * 初始化关键帧时，传入一个默认值
     */
    BaseKeyframeValue(K value) {
        // Wraps one value in a single keyframe; Collections.singletonList is immutable, so this
        // list cannot be added to later.
        this(Collections.singletonList(new Keyframe<>(value)));
    }

    BaseKeyframeValue(List<Keyframe<K>> keyframes) {
        this.keyframes = keyframes;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        // With an empty keyframe list toString returns an empty string rather than "values=[]".
        if (!keyframes.isEmpty()) {
            sb.append("values=")
                    .append(Arrays.toString(keyframes.toArray()));
        }

        return sb.toString();
    }

}
