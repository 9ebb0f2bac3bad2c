/* Stand-in for the Voximplant VoIP SDK (com.voximplant.sdk), which no registry serves: only the members the app calls; no real calls are made. */
package com.voximplant.sdk.messaging;

/** The kind of a messenger event. */
public enum MessengerEventType {
    EVENT_UNKNOWN,
    IS_DELIVERED,
    IS_READ,
    ON_CREATE_CONVERSATION,
    ON_EDIT_CONVERSATION,
    ON_EDIT_MESSAGE,
    ON_EDIT_USER,
    ON_ERROR,
    ON_GET_CONVERSATION,
    ON_GET_USER,
    ON_JOIN_CONVERSATION,
    ON_LEAVE_CONVERSATION,
    ON_REMOVE_CONVERSATION,
    ON_REMOVE_MESSAGE,
    ON_RETRANSMIT_EVENTS,
    ON_SEND_MESSAGE,
    ON_SET_STATUS,
    ON_SUBSCRIBE,
    ON_TYPING,
    ON_UNSUBSCRIBE
}
