package app.cache;

import app.keyframe.ValueCallback2;

import java.util.List;

/**
 * Callers pass an entry, its request id, the entry list and the preceding entry.
 */
public interface RequestHandler {

    void process(RequestEntry requestEntry, int reqId, List<RequestEntry> entries, RequestEntry previous);

    <T> void dispatch(T key, ValueCallback2<T> callback);
}
