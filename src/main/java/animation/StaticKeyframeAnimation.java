/*
 * A keyframe animation over an empty keyframe list, with the constructor's callback set through
 * setValueCallback. Both getValue forms ask e with zero progress and null keyframe values, so
 * keyframe and progress never affect the result.
 */
package animation;

import app.keyframe.Keyframe;
import app.keyframe.LottieValueCallback;
import app.keyframe.b_2;

import java.util.Collections;

public class StaticKeyframeAnimation<K, A> extends BaseKeyframeAnimation<K, A> {
    private final b_2<A> keyframeValue = new b_2<>();

    public StaticKeyframeAnimation(LottieValueCallback<A> valueCallback) {
        super(Collections.emptyList());
        setValueCallback(valueCallback);
    }

    @Override
    public A getValue() {
        return e.getValueInternal(0f, 0f, null, null, f(), f(), f());
    }

    @Override
    A getValue(Keyframe<K> keyframe, float keyframeProgress) {
        return getValue();
    }

    @Override
    public void j() {
        // The base j is skipped while e is null.
        if(e != null) {
            super.j();
        }
    }

    @Override
    float c() {
        return 1f;
    }
}
