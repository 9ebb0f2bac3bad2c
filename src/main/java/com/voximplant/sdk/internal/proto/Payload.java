/*
 * Gson-mapped body of an incoming chat event, holding sender, sequence numbers, the raw event
 * object, error code and description, and a sequence range. Every field is null until parsing
 * fills it.
 */
package com.voximplant.sdk.internal.proto;

import com.google.gson.JsonElement;

import com.google.gson.annotations.Expose;

public class Payload {
    @Expose
    public String user_id = null;
    @Expose
    public Long seq = null;

    @Expose
    public String on_incoming_event;
    /**
     * Kept as an unparsed JsonElement so the receiver can decode it according to the event type.
     */
    @Expose
    public JsonElement object = null;
    @Expose
    public Long timestamp = null;

    @Expose
    public Integer code = null;
    @Expose
    public String description = null;

    @Expose
    public Long from_seq = null;
    @Expose
    public Long to_seq = null;

    public Payload() {
        this.on_incoming_event = null;
    }
}
