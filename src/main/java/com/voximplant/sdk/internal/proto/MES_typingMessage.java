/*
 * Chat request signalling typing, carrying a request id and a string-valued payload.
 */
package com.voximplant.sdk.internal.proto;

import java.util.Map;

public class MES_typingMessage extends WSMessageChat {
    public MES_typingMessage(String request_uuid, Map<String, String> payload) {
        this.request_uuid = request_uuid;
        this.payload = payload;
    }
}
