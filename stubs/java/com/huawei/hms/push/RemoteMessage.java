/*
 * Stand-in for com.huawei.hms.push.RemoteMessage (Huawei HMS Push Kit, served only by Huawei's own
 * repository): a received message with its sender, id, time to live and data.
 */
package com.huawei.hms.push;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private final String from;
    private final String messageId;
    private final String messageType;
    private final int ttl;
    private final Map<String, String> data;

    public RemoteMessage(String from, String messageId, String messageType, int ttl, Map<String, String> data) {
        this.from = from;
        this.messageId = messageId;
        this.messageType = messageType;
        this.ttl = ttl;
        this.data = data == null ? Collections.<String, String>emptyMap() : new HashMap<>(data);
    }

    public String getFrom() {
        return from;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getMessageType() {
        return messageType;
    }

    public int getTtl() {
        return ttl;
    }

    public Map<String, String> getDataOfMap() {
        return data;
    }
}
