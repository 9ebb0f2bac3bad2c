/*
 * Incoming chat message parsed by Gson, exposing only its payload and event type to readers.
 */
package com.voximplant.sdk.internal.proto;

import com.voximplant.sdk.internal.messaging.MsgEventType;

import com.google.gson.annotations.Expose;

public class WSMessageChatIncoming extends WSMessage {
    @Expose
    private String to;
    @Expose
    private MsgEventType event;
    @Expose
    private String service;
    @Expose
    private Payload payload;

    /**
     * Gson uses this no-arg constructor, which runs WSMessage() first, so params starts as an
     * empty list unless the JSON supplies one.
     */
    public WSMessageChatIncoming() {
    }

    public Payload getPayload() {
        return payload;
    }

    public MsgEventType getEvent() {
        return event;
    }
}
