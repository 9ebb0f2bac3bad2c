package ru.elletra.push.sdk.model.push;

import androidx.annotation.Keep;

/**
 * Row of the {@code icon} table: the icon URL of a message and the downloaded image (base64).
 */
@Keep
public class Icon {
    private final String messageId;
    private final String url;
    private final String value;

    public Icon(String messageId, String url, String value) {
        this.messageId = messageId;
        this.url = url;
        this.value = value;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getUrl() {
        return url;
    }

    public String getValue() {
        return value;
    }
}
