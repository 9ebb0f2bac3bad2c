package ru.elletra.push.sdk.model.content;

import androidx.annotation.Keep;

import mc.a_2;
import mc.c_2;

/**
 * Immutable content of one message. InsertExtraContentWorker builds it from the values
 * DownloadExtraContentWorker outputs.
 */
@Keep
public class ExtraContent {
    /**
     * Only mimeType and value carry the field annotations. messageId has none.
     */
    private final String messageId;
    //MIME-type
    @a_2
    @c_2("contentType")
    private final String mimeType;
    @a_2
    @c_2("content")
    private final String value;

    public ExtraContent(String messageId, String mimeType, String value) {
        this.messageId = messageId;
        this.mimeType = mimeType;
        this.value = value;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return "ExtraContent{" +
                "messageId='" + messageId + '\'' +
                ", mimeType='" + mimeType + '\'' +
                ", value='" + value + '\'' +
                '}';
    }
}
