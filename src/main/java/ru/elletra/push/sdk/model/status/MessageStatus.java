package ru.elletra.push.sdk.model.status;

import androidx.annotation.Keep;

import java.util.Date;

/**
 * Row of the {@code message_status} table: one status (0 new, 1 delivered, 2 read) of a message,
 * when it was set and whether it was sent to the server.
 */
@Keep
public class MessageStatus {
    private final String messageId;
    private final boolean isSentInternal;
    private final Date statusDateInternal;
    private final int statusNameInternal;

    public MessageStatus(String messageId, boolean isSentInternal, Date statusDateInternal, int statusNameInternal) {
        this.messageId = messageId;
        this.isSentInternal = isSentInternal;
        this.statusDateInternal = statusDateInternal;
        this.statusNameInternal = statusNameInternal;
    }

    public String getMessageId() {
        return messageId;
    }

    public boolean isSentInternal() {
        return isSentInternal;
    }

    public Date getStatusDateInternal() {
        return statusDateInternal;
    }

    public int getStatusNameInternal() {
        return statusNameInternal;
    }
}
