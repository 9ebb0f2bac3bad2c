/*
 * Outgoing chat message shape that carries a request id, a fixed "chat" service name and a
 * payload, with params nulled.
 */
package com.voximplant.sdk.internal.proto;

import com.google.gson.annotations.Expose;

public class WSMessageChat extends WSMessage {
    @Expose
    public String request_uuid;
    @Expose
    public final String service;
    @Expose
    public Object payload;

    /**
     * Package-private, so only subclasses in this package build it; params is null because Gson
     * skips null fields by default, leaving it out of chat JSON.
     */
    WSMessageChat() {
        this.service = "chat";
        this.params = null;
    }
}
