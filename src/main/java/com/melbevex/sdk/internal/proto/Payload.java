package com.melbevex.sdk.internal.proto;

import lc.ManifestPermission;

import mc.SerializedField;

/**
 * Every field starts null, so seq, timestamp, code, from_seq and to_seq must be null-checked
 * before unboxing.
 */
public class Payload {
    @SerializedField
    public String user_id = null;
    @SerializedField
    public Long seq = null;

    @SerializedField
    public String on_incoming_event;
    @SerializedField
    public ManifestPermission object = null;
    @SerializedField
    public Long timestamp = null;

    @SerializedField
    public Integer code = null;
    @SerializedField
    public String description = null;

    @SerializedField
    public Long from_seq = null;
    @SerializedField
    public Long to_seq = null;

    public Payload() {
        this.on_incoming_event = null;
    }
}
