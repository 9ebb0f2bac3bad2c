/* Stand-in for the Voximplant VoIP SDK (com.voximplant.sdk), which no registry serves: only the members the app calls; no real calls are made. */
package com.voximplant.sdk.messaging;

/** The request a messenger event answers. */
public enum MessengerAction {
    ACTION_UNKNOWN,
    ADD_MODERATORS,
    ADD_PARTICIPANTS,
    CREATE_CONVERSATION,
    EDIT_CONVERSATION,
    EDIT_MESSAGE,
    EDIT_PARTICIPANTS,
    EDIT_USER,
    GET_CONVERSATION,
    GET_CONVERSATIONS,
    GET_USER,
    GET_USERS,
    IS_DELIVERED,
    IS_READ,
    JOIN_CONVERSATION,
    LEAVE_CONVERSATION,
    MANAGE_NOTIFICATIONS,
    REMOVE_CONVERSATION,
    REMOVE_MESSAGE,
    REMOVE_MODERATORS,
    REMOVE_PARTICIPANTS,
    RETRANSMIT_EVENTS,
    SEND_MESSAGE,
    SET_STATUS,
    SUBSCRIBE,
    TYPING_MESSAGE,
    UNSUBSCRIBE
}
