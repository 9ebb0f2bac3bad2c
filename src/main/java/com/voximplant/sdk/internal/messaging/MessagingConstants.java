/*
 * Package-wide string keys and names for messaging, grouped into status, subscription,
 * retransmission, moderation, participant, field, request and on-prefixed name sets, plus one int
 * typing setting. Each is a compile-time constant, so its literal is copied into the code that
 * reads it, and changing a value needs those readers recompiled.
 */
package com.voximplant.sdk.internal.messaging;

class MessagingConstants {
    static final String SET_STATUS = "setStatus";
    static final String ONLINE = "online";

    static final String SUBSCRIBE = "subscribe";
    static final String UNSUBSCRIBE = "unsubscribe";

    static final String RETRANSMIT_EVENTS = "retransmitEvents";
    static final String EVENTS_FROM = "eventsFrom";
    static final String EVENTS_TO = "eventsTo";

    static final String MODERATORS = "moderators";
    static final String NOTIFICATIONS = "notifications";
    static final String ADD_MODERATORS = "addModerators";
    static final String REMOVE_MODERATORS = "removeModerators";

    static final String PARTICIPANTS = "participants";
    static final String ADD_PARTICIPANTS = "addParticipants";
    static final String REMOVE_PARTICIPANTS = "removeParticipants";
    static final String EDIT_PARTICIPANTS = "editParticipants";
    static final String JOIN_CONVERSATION = "joinConversation";
    static final String LEAVE_CONVERSATION = "leaveConversation";

    /**
     * UUIDs and sUUID differ only by the plural s in their values, uuids versus uuid, so choosing
     * the wrong one yields a different key without any error.
     */
    static final String UUIDs = "uuids";
    static final String sUUID = "uuid";
    static final String SEQ = "seq";
    static final String USERS = "users";
    static final String CONVERSATION = "conversation";
    static final String TIMESTAMP = "timestamp";
    static final String IS_READ = "isRead";
    static final String IS_DELIVERED = "isDelivered";


    static final String GET_CONVERSATION = "getConversation";
    static final String GET_CONVERSATIONS = "getConversations";
    static final String GET_USER = "getUser";
    static final String GET_USERS = "getUsers";
    static final String EDIT_USER = "editUser";
    static final String SEND_MESSAGE = "sendMessage";
    static final String EDIT_MESSAGE = "editMessage";
    static final String REMOVE_MESSAGE = "removeMessage";
    /**
     * The constant is named TYPING but its value is typingMessage, so the string cannot be derived
     * from the constant name.
     */
    static final String TYPING = "typingMessage";
    static final String REMOVE_CONVERSATION = "removeConversation";
    static final String EDIT_CONVERSATION = "editConversation";
    static final String CREATE_CONVERSATION = "createConversation";
    static final String MANAGE_NOTIFICATION = "manageNotification";

    /**
     * Most names from here down pair with a request name above, for example SEND_MESSAGE with
     * ON_SEND_MESSAGE. ON_TYPING is onTyping rather than onTypingMessage, and requests such as
     * GET_CONVERSATIONS and ADD_MODERATORS have no on-prefixed partner.
     */
    static final String ON_SUBSRIBE = "onSubscribe";
    static final String ON_UNSUBSCRIBE = "onUnsubscribe";
    static final String ON_RETRANSMIT_EVENTS = "onRetransmitEvents";
    static final String ON_SEND_MESSAGE = "onSendMessage";
    static final String ON_EDIT_MESSAGE = "onEditMessage";
    static final String ON_REMOVE_MESSAGE = "onRemoveMessage";
    static final String ON_CREATE_CONVERSATION = "onCreateConversation";
    static final String ON_REMOVE_CONVERSATION = "onRemoveConversation";
    static final String ON_GET_CONVERSATION = "onGetConversation";
    static final String ON_EDIT_CONVERSATION = "onEditConversation";
    static final String ON_GET_USER = "onGetUser";
    static final String ON_EDIT_USER = "onEditUser";
    static final String ON_TYPING = "onTyping";
    static final String ON_SET_STATUS = "onSetStatus";

    static final String ON_ERROR = "onError";

    /**
     * This is the only non-string constant, and like the strings it is inlined into the code that
     * reads it.
     */
    static final int TYPING_DEBOUNCE_TIME = 10000;
}
