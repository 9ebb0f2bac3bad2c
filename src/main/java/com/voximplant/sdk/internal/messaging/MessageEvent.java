/*
 * Same shape as ConversationEvent but carrying a message. The message, its sequence and its
 * timestamp sit beside the action, user id and event type kept by MessengerEvent, and all are
 * fixed at construction.
 */
package com.voximplant.sdk.internal.messaging;

import com.voximplant.sdk.messaging.IMessage;
import com.voximplant.sdk.messaging.IMessageEvent;
import com.voximplant.sdk.messaging.MessengerAction;
import com.voximplant.sdk.messaging.MessengerEventType;

class MessageEvent extends MessengerEvent implements IMessageEvent {
    private IMessage mMessage;
    private long mSequence;
    private long mTimestamp;

    /**
     * Passes the first three arguments to MessengerEvent and stores the rest as given.
     */
    MessageEvent(MessengerAction action, String userId, MessengerEventType eventType, IMessage message, long sequence, long timestamp) {
        super(action, userId, eventType);
        this.mMessage = message;
        this.mSequence = sequence;
        this.mTimestamp = timestamp;
    }

    @Override
    public IMessage getMessage() {
        return mMessage;
    }

    @Override
    public long getSequence() {
        return mSequence;
    }

    @Override
    public long getTimestamp() {
        return mTimestamp;
    }
}
