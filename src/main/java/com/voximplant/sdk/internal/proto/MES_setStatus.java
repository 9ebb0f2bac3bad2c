/*
 * Chat request for setting status, whose payload holds Boolean values instead of strings.
 */
package com.voximplant.sdk.internal.proto;

import java.util.Map;

public class MES_setStatus extends WSMessageChat {
    public MES_setStatus(String request_uuid, Map<String, Boolean> payload) {
        this.request_uuid = request_uuid;
        this.payload = payload;
    }
}
