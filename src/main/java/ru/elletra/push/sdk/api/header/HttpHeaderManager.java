package ru.elletra.push.sdk.api.header;

import java.util.Map;

/**
 * Supplies extra HTTP headers for a push-server request; the argument is the endpoint
 * ("subscribe", "notifications", ...). May return an empty map.
 */
public interface HttpHeaderManager {
    Map<String, String> getAdditionalHeaders(String endpoint);
}
