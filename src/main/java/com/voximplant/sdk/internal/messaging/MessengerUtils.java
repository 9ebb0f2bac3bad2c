/*
 * Translates between the messenger protocol's string names and the SDK's enums, and groups event
 * types for retransmission handling. convertEventToMessengerEventType and
 * convertIncomingEventToMessengerAction map incoming event and action names through exact,
 * case-sensitive switches and fall back to an unknown constant. The two notification converters
 * map in opposite directions but recognise only the send and edit message settings. The two
 * isRetransmit predicates sort an already converted event type into either the conversation group
 * or the message group, and some types fall in neither.
 */
package com.voximplant.sdk.internal.messaging;

import com.voximplant.sdk.messaging.MessengerAction;
import com.voximplant.sdk.messaging.MessengerEventType;
import com.voximplant.sdk.messaging.MessengerNotifications;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class MessengerUtils {

    /**
     * Matches the exact string, so "OnSubscribe" or "onsubscribe" become EVENT_UNKNOWN; switching
     * on a null String throws NullPointerException, so callers must pass a non-null name.
     */
    static MessengerEventType convertEventToMessengerEventType(String type) {
        switch (type) {
            case "onSubscribe":
                return MessengerEventType.ON_SUBSCRIBE;
            case "onUnsubscribe":
                return MessengerEventType.ON_UNSUBSCRIBE;
            case "onSendMessage":
                return MessengerEventType.ON_SEND_MESSAGE;
            case "onEditMessage":
                return MessengerEventType.ON_EDIT_MESSAGE;
            case "onRemoveMessage":
                return MessengerEventType.ON_REMOVE_MESSAGE;
            case "onCreateConversation":
                return MessengerEventType.ON_CREATE_CONVERSATION;
            case "onEditConversation":
                return MessengerEventType.ON_EDIT_CONVERSATION;
            case "onRemoveConversation":
                return MessengerEventType.ON_REMOVE_CONVERSATION;
            case "onGetConversation":
                return MessengerEventType.ON_GET_CONVERSATION;
            case "onGetUser":
                return MessengerEventType.ON_GET_USER;
            case "onTyping":
                return MessengerEventType.ON_TYPING;
            case "onSetStatus":
                return MessengerEventType.ON_SET_STATUS;
            case "onError":
                return MessengerEventType.ON_ERROR;
            case "isDelivered":
                return MessengerEventType.IS_DELIVERED;
            case "isRead":
                return MessengerEventType.IS_READ;
            case "onEditUser":
                return MessengerEventType.ON_EDIT_USER;
            case "onRetransmitEvents":
                return MessengerEventType.ON_RETRANSMIT_EVENTS;
            // Unrecognised names are not rejected; callers see EVENT_UNKNOWN and decide how to
            // handle it.
            default:
                return MessengerEventType.EVENT_UNKNOWN;
        }
    }

    /**
     * Action names are the event names without the "on" prefix; for example "sendMessage" gives
     * SEND_MESSAGE, while "onSendMessage" gives ACTION_UNKNOWN. A null argument throws
     * NullPointerException from the String switch.
     */
    static MessengerAction convertIncomingEventToMessengerAction(String eventType) {
        switch (eventType) {
            case "subscribe":
                return MessengerAction.SUBSCRIBE;
            case "unsubscribe":
                return MessengerAction.UNSUBSCRIBE;
            case "sendMessage":
                return MessengerAction.SEND_MESSAGE;
            case "editMessage":
                return MessengerAction.EDIT_MESSAGE;
            case "removeMessage":
                return MessengerAction.REMOVE_MESSAGE;
            case "createConversation":
                return MessengerAction.CREATE_CONVERSATION;
            case "editConversation":
                return MessengerAction.EDIT_CONVERSATION;
            case "removeConversation":
                return MessengerAction.REMOVE_CONVERSATION;
            case "joinConversation":
                return MessengerAction.JOIN_CONVERSATION;
            case "leaveConversation":
                return MessengerAction.LEAVE_CONVERSATION;
            case "addParticipants":
                return MessengerAction.ADD_PARTICIPANTS;
            case "removeParticipants":
                return MessengerAction.REMOVE_PARTICIPANTS;
            case "editParticipants":
                return MessengerAction.EDIT_PARTICIPANTS;
            case "typingMessage":
                return MessengerAction.TYPING_MESSAGE;
            case "addModerators":
                return MessengerAction.ADD_MODERATORS;
            case "removeModerators":
                return MessengerAction.REMOVE_MODERATORS;
            case "getConversation":
                return MessengerAction.GET_CONVERSATION;
            case "getConversations":
                return MessengerAction.GET_CONVERSATIONS;
            case "getUser":
                return MessengerAction.GET_USER;
            case "getUsers":
                return MessengerAction.GET_USERS;
            case "setStatus":
                return MessengerAction.SET_STATUS;
            // The wire name is singular while the constant is MANAGE_NOTIFICATIONS.
            case "manageNotification":
                return MessengerAction.MANAGE_NOTIFICATIONS;
            case "isDelivered":
                return MessengerAction.IS_DELIVERED;
            case "isRead":
                return MessengerAction.IS_READ;
            case "editUser":
                return MessengerAction.EDIT_USER;
            case "retransmitEvents":
                return MessengerAction.RETRANSMIT_EVENTS;
            // Any other name, including one of the event names above, maps to ACTION_UNKNOWN.
            default:
                return MessengerAction.ACTION_UNKNOWN;
        }
    }

    /**
     * Builds a new mutable list of wire names in input order; the input must be non-null,
     * duplicates are kept, and any constant other than the two handled ones is dropped, so
     * [ON_EDIT_MESSAGE, ON_EDIT_MESSAGE] gives ["onEditMessage", "onEditMessage"].
     */
    static List<String> convertNotificationsSetting(List<MessengerNotifications> notifications) {
        List<String> result = new ArrayList<>();
        for (MessengerNotifications notification : notifications) {
            switch (notification) {
                case ON_SEND_MESSAGE:
                    result.add("onSendMessage");
                    break;
                case ON_EDIT_MESSAGE:
                    result.add("onEditMessage");
                    break;
            }
        }
        return result;
    }

    /**
     * Inverse of convertNotificationsSetting: ["onSendMessage", "x", "onEditMessage"] gives
     * [ON_SEND_MESSAGE, ON_EDIT_MESSAGE], with unknown names skipped. A null element in the list
     * throws NullPointerException in the switch.
     */
    static List<MessengerNotifications> convertNotificationSettingsFromString(List<String> notifications) {
        // A null list yields the immutable shared empty list, whereas non-null input yields a
        // fresh ArrayList, so callers must not add to the result.
        if (notifications == null)
            return Collections.emptyList();

        List<MessengerNotifications> result = new ArrayList<>();
        for (String notification : notifications) {
            switch (notification) {
                case "onSendMessage":
                    result.add(MessengerNotifications.ON_SEND_MESSAGE);
                    break;

                case "onEditMessage":
                    result.add(MessengerNotifications.ON_EDIT_MESSAGE);
                    break;
            }
        }
        return result;
    }

    /**
     * True for the five conversation lifecycle types, including join and leave, which
     * convertEventToMessengerEventType never returns.
     */
    static boolean isRetransmitEventOfConversationType(MessengerEventType eventType) {
        return eventType == MessengerEventType.ON_JOIN_CONVERSATION
                || eventType == MessengerEventType.ON_CREATE_CONVERSATION
                || eventType == MessengerEventType.ON_EDIT_CONVERSATION
                || eventType == MessengerEventType.ON_LEAVE_CONVERSATION
                || eventType == MessengerEventType.ON_REMOVE_CONVERSATION;
    }

    /**
     * True only for send, edit and remove message events; a null argument simply returns false.
     */
    static boolean isRetransmitEventOfMessageType(MessengerEventType eventType) {
        return eventType == MessengerEventType.ON_SEND_MESSAGE
                || eventType == MessengerEventType.ON_REMOVE_MESSAGE
                || eventType == MessengerEventType.ON_EDIT_MESSAGE;
    }
}
