package com.melbevex.sdk.internal.proto;

import com.melbevex.sdk.internal.messaging.MsgEventType;

import mc.SerializedField;

/**
 * Fields have no setters and are only filled through deserialization. Both getters may return
 * null.
 */
public class WSMessageChatIncoming extends WSMessage {
    @SerializedField
    private String to;
    @SerializedField
    private MsgEventType event;
    @SerializedField
    private String service;
    @SerializedField
    private Payload payload;

    public WSMessageChatIncoming() {
    }

    public Payload getPayload() {
        return payload;
    }

    public MsgEventType getEvent() {
        return event;
    }
}
