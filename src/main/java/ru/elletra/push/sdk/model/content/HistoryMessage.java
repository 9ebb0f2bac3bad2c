/*
 * Gson model of one history entry. The fields are public and mutable, so Gson sets them directly,
 * and @Keep keeps their names for that reflection.
 */
package ru.elletra.push.sdk.model.content;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ru.elletra.push.sdk.api.response.CustomData;

/**
 * One entry of the history answered by push/messages/history/get. sentDate is text
 * ("yyyy-MM-dd'T'HH:mm:ss"); status is "Delivered" or "Read".
 */
@Keep
public class HistoryMessage {
    @Expose
    @SerializedName("messageId")
    public String messageId;
    @Expose
    @SerializedName("title")
    public String title;
    @Expose
    @SerializedName("message")
    public String message;
    @Expose
    @SerializedName("content")
    public String content;
    /**
     * Arrives as a nested JSON object mapped to CustomData, whereas Message keeps its custom data
     * as a plain string.
     */
    @Expose
    @SerializedName("customData")
    public CustomData customData;
    @Expose
    @SerializedName("sentDate")
    public String sentDate;
    @Expose
    @SerializedName("status")
    public String status;

    /**
     * Prints only id, title, sent date and status; message, content and customData are left out.
     */
    @Override
    public String toString() {
        return "HistoryMessage{" +
                "messageId='" + messageId + '\'' +
                ", title='" + title + '\'' +
                ", sentDate='" + sentDate + '\'' +
                ", status='" + status + '\'' +
                '}';
    }
}
