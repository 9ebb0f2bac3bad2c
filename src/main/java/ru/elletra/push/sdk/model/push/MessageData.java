/*
 * A read-only, flat copy of one message joined with its attributes and its latest status, filled
 * through the seventeen-argument constructor. The first eleven fields mirror Message, where type
 * keeps its meaning: 0 ordinary, 1 log request, 2 silent, 3 not shown. The next four mirror
 * MessageAttributes, and the last two give the status. Every field is final and has no setter.
 */
package ru.elletra.push.sdk.model.push;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import java.util.Date;

/**
 * Row of the {@code MessageData} view: a message with its attributes and its latest status
 * (statusNameInternal 0 = new, 1 = delivered, 2 = read).
 */
@Keep
public class MessageData {
    /**
     * Final here, unlike in Message: a MessageData cannot be given a new key after it is built.
     */
    private final int notificationId;
    private final String messageId;
    private final String title;
    private final String subtitle;
    private final String body;
    private final String content;
    private final String customData;
    private final Date messageDate;
    private final boolean contentAvailable;
    private final int type;
    private final int channel;
    private final String classifierId;
    private final String classifierName;
    private final int isImportant;
    private final Date messageSentDate;
    /**
     * When the latest status was set, paired with statusNameInternal.
     */
    private final Date statusDateInternal;
    private final int statusNameInternal;

    /**
     * Parameters are positional, and several neighbours share a type: type and channel are both
     * int, and classifierId and classifierName are both String. Two swapped arguments still
     * compile, so callers must keep exactly this order.
     */
    public MessageData(int notificationId, String messageId, String title, String subtitle, String body,
                       String content, String customData, Date messageDate, boolean contentAvailable,
                       int type, int channel, String classifierId, String classifierName, int isImportant,
                       Date messageSentDate, Date statusDateInternal, int statusNameInternal) {
        this.notificationId = notificationId;
        this.messageId = messageId;
        this.title = title;
        this.subtitle = subtitle;
        this.body = body;
        this.content = content;
        this.customData = customData;
        this.messageDate = messageDate;
        this.contentAvailable = contentAvailable;
        this.type = type;
        this.channel = channel;
        this.classifierId = classifierId;
        this.classifierName = classifierName;
        this.isImportant = isImportant;
        this.messageSentDate = messageSentDate;
        this.statusDateInternal = statusDateInternal;
        this.statusNameInternal = statusNameInternal;
    }

    public int getNotificationId() {
        return notificationId;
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

    public boolean isContentAvailable() {
        return contentAvailable;
    }

    public int getType() {
        return type;
    }

    public int getChannel() {
        return channel;
    }

    public String getClassifierId() {
        return classifierId;
    }

    public String getClassifierName() {
        return classifierName;
    }

    /**
     * Returns the raw 0/1 int rather than a boolean, the same as MessageAttributes.isImportant.
     */
    public int isImportant() {
        return isImportant;
    }

    public Date getMessageSentDate() {
        return messageSentDate;
    }

    public Date getStatusDateInternal() {
        return statusDateInternal;
    }

    public int getStatusNameInternal() {
        return statusNameInternal;
    }

    @NonNull
    @Override
    public String toString() {
        // Prints id, title, date and the numeric status; for example, a read message shows
        // statusNameInternal=2.
        return "MessageData{" +
                "messageId='" + messageId + '\'' +
                ", title='" + title + '\'' +
                ", messageDate=" + messageDate +
                ", statusNameInternal=" + statusNameInternal +
                '}';
    }
}
