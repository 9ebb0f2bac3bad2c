/*
 * Mutable holder of a key, a value and a map of extra string pairs, all public and assigned by the
 * constructor.
 */
package app.auth.model;

import java.util.Map;

public class RequestParams {

    public String key;
    public String value;
    public Map<String, String> extras;

    public RequestParams(String key, String value, Map<String, String> extras) {
        this.key = key;
        this.value = value;
        this.extras = extras;
    }
}
