/*
 * Keyframed DocumentData value that turns its keyframe list into a DocumentKeyframeAnimation. It
 * has only a list constructor, so it offers no default value.
 */
package animation.model;

import app.cache.DocumentData;
import app.keyframe.Keyframe;

import animation.DocumentKeyframeAnimation;

import java.util.List;

/**
 * 文档数据值 -> DocumentData作为关键帧
 */
public class DocumentKeyframeValue extends BaseKeyframeValue<DocumentData, DocumentData> {

    public DocumentKeyframeValue(List<Keyframe<DocumentData>> keyframes) {
        super(keyframes);
    }

    @Override
    public DocumentKeyframeAnimation createAnimation() {
        return new DocumentKeyframeAnimation(keyframes);
    }
}
