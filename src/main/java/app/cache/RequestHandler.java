/*
 * Contract for handling a key-path request and dispatching values to a typed LottieValueCallback.
 */
package app.cache;

import app.keyframe.LottieValueCallback;
import com.airbnb.lottie.model.KeyPath;

import java.util.List;

public interface RequestHandler {

    void process(KeyPath requestEntry, int reqId, List<KeyPath> entries, KeyPath previous);

    <T> void dispatch(T key, LottieValueCallback<T> callback);
}
