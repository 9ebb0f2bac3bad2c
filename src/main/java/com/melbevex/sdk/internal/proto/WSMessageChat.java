package com.melbevex.sdk.internal.proto;

import mc.SerializedField;

public class WSMessageChat extends WSMessage {
    @SerializedField
    public String request_uuid;
    @SerializedField
    public final String service;
    @SerializedField
    public Object payload;

    /**
     * Chat messages null out params and carry request_uuid, service and payload instead.
     */
    WSMessageChat() {
        this.service = "chat";
        this.params = null;
    }
}
