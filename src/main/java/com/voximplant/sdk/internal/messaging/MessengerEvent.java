/*
 * Base event holding the action, user id and event type. ConversationEvent and MessageEvent pass
 * these three through this constructor and add their own payload, sequence and timestamp.
 */
package com.voximplant.sdk.internal.messaging;

import com.voximplant.sdk.messaging.IMessengerEvent;
import com.voximplant.sdk.messaging.MessengerAction;
import com.voximplant.sdk.messaging.MessengerEventType;

class MessengerEvent implements IMessengerEvent {
    private MessengerAction mAction;
    private String mUserId;
    /**
     * Stores the messengerEventType argument, which getMessengerEventType returns.
     */
    private MessengerEventType mRetransmitEventType;

    MessengerEvent(MessengerAction action, String userId, MessengerEventType messengerEventType) {
        this.mAction = action;
        this.mUserId = userId;
        this.mRetransmitEventType = messengerEventType;
    }

    @Override
    public MessengerAction getMessengerAction() {
        return mAction;
    }

    @Override
    public MessengerEventType getMessengerEventType() {
        return mRetransmitEventType;
    }

    @Override
    public String getUserId() {
        return mUserId;
    }
}
