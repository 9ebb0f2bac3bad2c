/*
 * Immutable holder of one attributes row, linked to its message only through the messageId string.
 */
package ru.elletra.push.sdk.model.push;

import androidx.annotation.Keep;

import java.util.Date;

/**
 * Row of the {@code message_attributes} table: the classifier of a message, whether it is
 * important (0/1) and when the server sent it.
 */
@Keep
public class MessageAttributes {
    private final String messageId;
    private final String classifierId;
    private final String classifierName;
    /**
     * Kept as the stored int, 0 or 1, instead of a boolean. isImportant() returns it as is, so a
     * check reads isImportant() == 1.
     */
    private final int isImportant;
    private final Date messageSentDate;

    public MessageAttributes(String messageId, String classifierId, String classifierName, int isImportant, Date messageSentDate) {
        this.messageId = messageId;
        this.classifierId = classifierId;
        this.classifierName = classifierName;
        this.isImportant = isImportant;
        this.messageSentDate = messageSentDate;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getClassifierId() {
        return classifierId;
    }

    public String getClassifierName() {
        return classifierName;
    }

    public int isImportant() {
        return isImportant;
    }

    public Date getMessageSentDate() {
        return messageSentDate;
    }
}
