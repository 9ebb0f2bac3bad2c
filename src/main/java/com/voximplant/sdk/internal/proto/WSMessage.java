/*
 * Base websocket message whose positional params list is filled by one of three constructors and
 * read by index, starting with the call id at position 0.
 */
package com.voximplant.sdk.internal.proto;

import java.util.ArrayList;
import java.util.Arrays;

import com.google.gson.annotations.SerializedName;

// Base websocket message class holding the `params` field.
public class WSMessage {
    @SerializedName("params")
    public ArrayList params;

    public WSMessage(ArrayList params) {
        this.params = params;
    }

    /**
     * Arrays.asList returns a fixed-size view, so its contents are copied into an ArrayList that
     * can grow.
     */
    public WSMessage(String[] params) {
        this.params = new ArrayList(Arrays.asList(params));
    }

    public WSMessage() {
        this.params = new ArrayList();
    }

    /**
     * Returns null for an empty list; a non-String first element throws ClassCastException on the
     * cast.
     */
    public String callId() {
        if (this.params.isEmpty())
            return null;
        return (String)this.params.get(0);
    }
}
