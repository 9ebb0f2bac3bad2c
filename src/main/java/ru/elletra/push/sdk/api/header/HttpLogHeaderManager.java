package ru.elletra.push.sdk.api.header;

import java.util.Map;

/**
 * Supplies extra HTTP headers for the log upload requests.
 */
public interface HttpLogHeaderManager {
    Map<String, String> getAdditionalHeaders(String endpoint);
}
