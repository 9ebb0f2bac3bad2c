/*
 * Holds one piece of extra message content, the message id plus a MIME type and a value, as an
 * immutable object that InsertExtraContentWorker stores through the extra-content DAO.
 */
package ru.elletra.push.sdk.model.content;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class ExtraContent {
    private final String messageId;
    //MIME-type
    @Expose
    @SerializedName("contentType")
    private final String mimeType;
    @Expose
    @SerializedName("content")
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
