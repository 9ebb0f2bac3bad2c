/*
 * Holds one push message. Its content fields are fixed at construction, while notificationId and
 * type have setters. The constructor takes neither of these, so a new Message has type 0, the
 * ordinary kind, until setType is called.
 */
package ru.elletra.push.sdk.model.push;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import java.util.Date;

/**
 * Row of the {@code messages} table: one push message. notificationId is the autoincrement key
 * (0 until stored); type 0 = ordinary, 1 = log request, 2 = silent, 3 = not shown; channel is the
 * {@code channel} row it belongs to.
 */
@Keep
public class Message {
    private int notificationId;
    private final String messageId;
    private final String title;
    private final String subtitle;
    private final String body;
    private final String content;
    private final String customData;
    /**
     * Date is mutable, and getMessageDate returns this same object, so a caller that changes it
     * changes this message too.
     */
    private final Date messageDate;
    /**
     * The id of a channel row, held as a plain int; nothing here checks that the row exists.
     */
    private final int channel;
    private final boolean contentAvailable;
    private int type;

    public Message(String messageId, String title, String subtitle, String body, String content,
                   String customData, Date messageDate, int channel, boolean contentAvailable) {
        this.messageId = messageId;
        this.title = title;
        this.subtitle = subtitle;
        this.body = body;
        this.content = content;
        this.customData = customData;
        this.messageDate = messageDate;
        this.channel = channel;
        this.contentAvailable = contentAvailable;
    }

    public int getNotificationId() {
        return notificationId;
    }

    /**
     * Assigned once the row has its generated key; before that the id is still the default.
     */
    public void setNotificationId(int notificationId) {
        this.notificationId = notificationId;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getBody() {
        return body;
    }

    public String getContent() {
        return content;
    }

    public String getCustomData() {
        return customData;
    }

    public Date getMessageDate() {
        return messageDate;
    }

    public int getChannel() {
        return channel;
    }

    public boolean isContentAvailable() {
        return contentAvailable;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Prints the key fields only; subtitle, body, content and customData are left out, and
     * messageDate appears in Date's default format.
     */
    @NonNull
    @Override
    public String toString() {
        return "Message{" +
                "notificationId=" + notificationId +
                ", messageId='" + messageId + '\'' +
                ", title='" + title + '\'' +
                ", messageDate=" + messageDate +
                ", type=" + type +
                ", channel=" + channel +
                '}';
    }
}
