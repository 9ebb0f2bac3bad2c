/*
 * Immutable carrier of one received push message, built in a single constructor call and read
 * through getters. No field is checked or normalised, so cloud, sender, id and data may be null if
 * the caller passes null. The data map is kept by reference, not copied.
 */
package ru.elletra.push.sdk.model.push;

import androidx.annotation.Keep;

import java.util.Map;

/**
 * A push message as received from any cloud ("google", "huawei", "xiaomi" or the SDK's own
 * channel): sender, id, flags, time to live and the data map.
 */
@Keep
public class WingsMessage {
    private final String cloud;
    private final String from;
    private final String messageId;
    private final boolean mutableContent;
    private final int timeToLive;
    private final boolean deliveryReceiptRequested;
    private final Map<String, String> data;

    public WingsMessage(String cloud, String from, String messageId, boolean mutableContent, int timeToLive,
                        boolean deliveryReceiptRequested, Map<String, String> data) {
        this.cloud = cloud;
        this.from = from;
        this.messageId = messageId;
        this.mutableContent = mutableContent;
        // Stored as the raw int given, with no unit conversion or range check here.
        this.timeToLive = timeToLive;
        this.deliveryReceiptRequested = deliveryReceiptRequested;
        this.data = data;
    }

    public String getCloud() {
        return cloud;
    }

    public String getFrom() {
        return from;
    }

    public String getMessageId() {
        return messageId;
    }

    public boolean isMutableContent() {
        return mutableContent;
    }

    public int getTimeToLive() {
        return timeToLive;
    }

    public boolean isDeliveryReceiptRequested() {
        return deliveryReceiptRequested;
    }

    public Map<String, String> getData() {
        return data;
    }
}
