/* Stand-in for the Voximplant VoIP SDK (com.voximplant.sdk), which no registry serves: only the members the app calls; no real calls are made. */
package com.voximplant.sdk.internal.messaging;

/** The event names of incoming messenger messages, as they come over the wire. */
public enum MsgEventType {
    onGetUser,
    onEditUser,
    onSubscribe,
    onUnsubscribe,
    onCreateConversation,
    onRemoveConversation,
    onGetConversation,
    onEditConversation,
    onSetStatus,
    onEditMessage,
    onSendMessage,
    onRemoveMessage,
    onTyping,
    isDelivered,
    isRead,
    onRetransmitEvents,
    onError
}
