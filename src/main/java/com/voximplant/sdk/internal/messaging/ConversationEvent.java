/*
 * Event that carries a conversation plus the sequence and timestamp of the change, on top of the
 * action, user id and event type kept by MessengerEvent. Every value is set once in the
 * constructor and only read afterwards.
 */
package com.voximplant.sdk.internal.messaging;

import com.voximplant.sdk.messaging.IConversation;
import com.voximplant.sdk.messaging.IConversationEvent;
import com.voximplant.sdk.messaging.MessengerAction;
import com.voximplant.sdk.messaging.MessengerEventType;

class ConversationEvent extends MessengerEvent implements IConversationEvent {
    private IConversation mConversation;
    private long mSequence;
    private long mTimestamp;

    /**
     * Stores the conversation as given, without a null check.
     */
    ConversationEvent(MessengerAction action, String userId, MessengerEventType eventType, IConversation conversation, long sequence, long timestamp) {
        super(action, userId, eventType);
        this.mConversation = conversation;
        this.mSequence = sequence;
        this.mTimestamp = timestamp;
    }

    @Override
    public IConversation getConversation() {
        return mConversation;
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
