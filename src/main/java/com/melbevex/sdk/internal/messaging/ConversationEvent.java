package com.melbevex.sdk.internal.messaging;

import com.melbevex.sdk.messaging.IConversation;
import com.melbevex.sdk.messaging.IConversationEvent;
import com.melbevex.sdk.messaging.MessengerAction;
import com.melbevex.sdk.messaging.MessengerEventType;

/**
 * Messenger event that carries a conversation plus the sequence and timestamp passed in. Nothing
 * is checked, so a null conversation comes back as-is from getConversation().
 */
class ConversationEvent extends MessengerEvent implements IConversationEvent {
    private IConversation mConversation;
    private long mSequence;
    private long mTimestamp;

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
