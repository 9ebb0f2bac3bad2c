/*
 * Bridges the messaging API and the signaling connection in both directions. For each outbound
 * request, a method creates a fresh random UUID transaction id and packs its arguments into a
 * string-keyed map or a model object. It wraps that in the matching protocol message and hands it
 * to Signaling, and nothing here waits for a reply. For inbound traffic, the single instance
 * registers itself with Signaling when it is built. onMessage then turns each chat message into a
 * typed event, wraps the listener loop for that event in a Runnable and posts it to the shared
 * callback executor. The registration methods and those posted runnables share one copy-on-write
 * listener list.
 */
package com.voximplant.sdk.internal.messaging;

import com.voximplant.sdk.internal.Logger;
import com.voximplant.sdk.internal.SharedData;
import com.voximplant.sdk.internal.proto.MES_addModerators;
import com.voximplant.sdk.internal.proto.MES_addParticipants;
import com.voximplant.sdk.internal.proto.MES_createConversation;
import com.voximplant.sdk.internal.proto.MES_editConversation;
import com.voximplant.sdk.internal.proto.MES_editMessage;
import com.voximplant.sdk.internal.proto.MES_editParticipants;
import com.voximplant.sdk.internal.proto.MES_editUser;
import com.voximplant.sdk.internal.proto.MES_getConversation;
import com.voximplant.sdk.internal.proto.MES_getConversations;
import com.voximplant.sdk.internal.proto.MES_getUser;
import com.voximplant.sdk.internal.proto.MES_getUsers;
import com.voximplant.sdk.internal.proto.MES_joinConversation;
import com.voximplant.sdk.internal.proto.MES_leaveConversation;
import com.voximplant.sdk.internal.proto.MES_markAsDelivered;
import com.voximplant.sdk.internal.proto.MES_markAsRead;
import com.voximplant.sdk.internal.proto.MES_removeConversation;
import com.voximplant.sdk.internal.proto.MES_removeMessage;
import com.voximplant.sdk.internal.proto.MES_removeModerators;
import com.voximplant.sdk.internal.proto.MES_removeParticipants;
import com.voximplant.sdk.internal.proto.MES_retransmitEvents;
import com.voximplant.sdk.internal.proto.MES_sendMessage;
import com.voximplant.sdk.internal.proto.MES_setStatus;
import com.voximplant.sdk.internal.proto.MES_subscribe;
import com.voximplant.sdk.internal.proto.MES_typingMessage;
import com.voximplant.sdk.internal.proto.MES_unSubscribe;
import com.voximplant.sdk.internal.proto.M_manageNotification;
import com.voximplant.sdk.internal.proto.Payload;
import com.voximplant.sdk.internal.proto.WSMessage;
import com.voximplant.sdk.internal.proto.WSMessageChatIncoming;
import com.voximplant.sdk.internal.signaling.IMessageListener;
import com.voximplant.sdk.internal.signaling.Signaling;
import com.voximplant.sdk.messaging.ConversationConfig;
import com.voximplant.sdk.messaging.ConversationParticipant;
import com.voximplant.sdk.messaging.IMessengerEvent;
import com.voximplant.sdk.messaging.IMessengerListener;
import com.voximplant.sdk.messaging.MessengerAction;
import com.voximplant.sdk.messaging.MessengerEventType;
import com.voximplant.sdk.messaging.MessengerException;
import com.voximplant.sdk.messaging.MessengerNotifications;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

/**
 * A package-private singleton whose constructor is private, so getInstance is the only way to
 * reach it. onMessage is where all server traffic enters.
 */
class MessengerManager implements IMessageListener {
    /**
     * Created lazily by getInstance and never reset here, so the constructor's registration with
     * Signaling happens at most once while this class is loaded.
     */
    private static MessengerManager mInstance;

    /**
     * The cached Signaling instance used by some senders; other senders call
     * Signaling.getInstance() at send time instead.
     */
    private Signaling mSignaling;

    /**
     * A Gson instance with default settings. It maps payload JSON text onto User, Conversation,
     * Message, UserStatus and Payload.
     */
    private Gson mGson;

    /**
     * Copy-on-write, so a dispatch loop iterates over a snapshot. A listener added or removed
     * while callbacks are running takes effect from the next event, and registering threads and
     * the callback thread need no shared lock.
     */
    private CopyOnWriteArrayList<IMessengerListener> mMessengerListeners;

    private MessengerManager() {
        mSignaling = Signaling.getInstance();
        mGson = new GsonBuilder().create();
        mMessengerListeners = new CopyOnWriteArrayList<>();
        // Registered last so that mGson and mMessengerListeners are already set when Signaling
        // starts delivering messages to onMessage, which reads both.
        mSignaling.addMessageListener(this);
    }

    /**
     * Synchronized so that two threads racing on the first call cannot build two managers, each
     * registering its own Signaling listener with its own listener list.
     */
    static synchronized MessengerManager getInstance() {
        if (mInstance == null) {
            mInstance = new MessengerManager();
        }
        return mInstance;
    }

    /**
     * Null is ignored. The list does not reject duplicates, so a listener added twice is stored
     * twice and receives each event twice.
     */
    void addMessengerListener(IMessengerListener listener) {
        if (listener != null) {
            mMessengerListeners.add(listener);
        }
    }

    /**
     * Sends the conversation id under "uuid" and the moderator ids under "moderators". Like every
     * sender here, it returns as soon as the message is handed to Signaling and keeps no record of
     * the transaction id.
     */
    void addModerators(String conversation, List<String> moderators) {
        // A new random id on every call, so two identical requests still carry different
        // transaction ids.
        String transactionId = UUID.randomUUID().toString();
        HashMap<String, Object> params = new HashMap<>();
        params.put("uuid", conversation);
        params.put("moderators", moderators);
        Signaling.getInstance().sendMessage(new MES_addModerators(transactionId, params));
    }

    /**
     * The participant objects go into the map as they are, under "participants", next to the
     * conversation id under "uuid". How they are encoded is left to MES_addParticipants.
     */
    void addParticipants(String conversation, List<ConversationParticipantInternal> participants) {
        String transactionId = UUID.randomUUID().toString();
        HashMap<String, Object> params = new HashMap<>();
        params.put("uuid", conversation);
        params.put("participants", participants);
        Signaling.getInstance().sendMessage(new MES_addParticipants(transactionId, params));
    }

    /**
     * Only the participant list is given to Conversation, unlike the overload below, which also
     * passes the settings from a ConversationConfig.
     */
    void createConversation(List<ConversationParticipant> participants) {
        String transactionId = UUID.randomUUID().toString();
        Conversation conversation = new Conversation(participants);
        mSignaling.sendMessage(new MES_createConversation(transactionId, conversation));
    }

    /**
     * conversationConfig must be non-null, because its getters are called directly. The title,
     * distinct flag, public-join flag, custom data, moderators and uber flag are passed to the
     * Conversation constructor in that order.
     */
    void createConversation(List<ConversationParticipant> participants, ConversationConfig conversationConfig) {
        String transactionId = UUID.randomUUID().toString();
        Conversation conversation = new Conversation(
            participants,
            conversationConfig.getTitle(),
            conversationConfig.isDistinct(),
            conversationConfig.isEnablePublicJoin(),
            conversationConfig.getCustomData(),
            conversationConfig.getModerators(),
            conversationConfig.isUberConversation()
        );
        mSignaling.sendMessage(new MES_createConversation(transactionId, conversation));
    }

    /**
     * Same map layout as addParticipants, with the conversation id under "uuid" and the list under
     * "participants", but sent as MES_editParticipants.
     */
    void editParticipants(String conversation, List<ConversationParticipantInternal> participants) {
        String transactionId = UUID.randomUUID().toString();
        HashMap<String, Object> params = new HashMap<>();
        params.put("uuid", conversation);
        params.put("participants", participants);
        Signaling.getInstance().sendMessage(new MES_editParticipants(transactionId, params));
    }

    /**
     * Edits the current user. The User is built from SharedData.getUser() together with data and
     * customData, so the caller passes no user id.
     */
    void editUser(Map<Object, Object> data, Map<Object, Object> customData) {
        String transactionId = UUID.randomUUID().toString();
        User user = new User(SharedData.getUser(), data, customData);
        mSignaling.sendMessage(new MES_editUser(transactionId, user));
    }

    /**
     * Looks up one conversation with a single-key map {"uuid": conversationId}.
     */
    void getConversation(String conversationId) {
        String transactionId = UUID.randomUUID().toString();
        Map<String, String> params = new HashMap<>();
        params.put("uuid", conversationId);
        mSignaling.sendMessage(new MES_getConversation(transactionId, params));
    }

    /**
     * A batch lookup: the whole id list goes under "uuids" in one request, rather than one request
     * per id.
     */
    void getConversations(List<String> conversations) {
        String transactionId = UUID.randomUUID().toString();
        Map<String, Object> params = new HashMap<>();
        params.put("uuids", conversations);
        mSignaling.sendMessage(new MES_getConversations(transactionId, params));
    }

    /**
     * Unlike getUsers, the id is wrapped in a User object instead of a map, and the message
     * carries that object.
     */
    void getUser(String userId) {
        User user = new User(userId);
        String transactionId = UUID.randomUUID().toString();
        mSignaling.sendMessage(new MES_getUser(transactionId, user));
    }

    /**
     * The ids go under "users", the same key that subscribe and unSubscribe use.
     */
    void getUsers(List<String> userList) {
        String transactionId = UUID.randomUUID().toString();
        Map<String, Object> params = new HashMap<>();
        params.put("users", userList);
        mSignaling.sendMessage(new MES_getUsers(transactionId, params));
    }

    /**
     * Join and leave send the same one-key map {"uuid": conversationId} and differ only in the
     * message type.
     */
    void joinConversation(String conversationId) {
        String transactionId = UUID.randomUUID().toString();
        Map<String, String> params = new HashMap<>();
        params.put("uuid", conversationId);
        mSignaling.sendMessage(new MES_joinConversation(transactionId, params));
    }

    void leaveConversation(String conversationId) {
        String transactionId = UUID.randomUUID().toString();
        Map<String, String> params = new HashMap<>();
        params.put("uuid", conversationId);
        mSignaling.sendMessage(new MES_leaveConversation(transactionId, params));
    }

    /**
     * MessengerUtils converts the settings list before it is stored under "notifications". This is
     * the only sender here built on an M_ message rather than an MES_ one.
     */
    void managePushNotifications(List<MessengerNotifications> notifications) {
        String transactionId = UUID.randomUUID().toString();
        Map<String, Object> params = new HashMap<>();
        params.put("notifications", MessengerUtils.convertNotificationsSetting(notifications));
        mSignaling.sendMessage(new M_manageNotification(transactionId, params));
    }

    /**
     * The conversation id goes under "conversation", not "uuid" as in most senders, and the
     * sequence number goes under "seq", boxed as a Long in the map.
     */
    void markAsDelivered(String conversationId, long sequence) {
        String transactionId = UUID.randomUUID().toString();
        Map<String, Object> params = new HashMap<>();
        params.put("conversation", conversationId);
        params.put("seq", sequence);
        Signaling.getInstance().sendMessage(new MES_markAsDelivered(transactionId, params));
    }

    /**
     * Same payload as markAsDelivered, with "conversation" and "seq", but sent as MES_markAsRead.
     */
    void markAsRead(String conversationId, long sequence) {
        String transactionId = UUID.randomUUID().toString();
        Map<String, Object> params = new HashMap<>();
        params.put("conversation", conversationId);
        params.put("seq", sequence);
        Signaling.getInstance().sendMessage(new MES_markAsRead(transactionId, params));
    }

    /**
     * Turns one incoming chat message into at most one round of listener callbacks. The shared
     * fields are read first, then the switch builds an event and a Runnable that loops over the
     * listeners. Only a branch that reaches the end of the switch passes that Runnable to
     * callbackRun. A branch that returns early, on a parse failure or an unknown event, drops the
     * message without notifying anyone.
     */
    @Override
    public void onMessage(WSMessage message) {
        // Signaling passes every WSMessage to this listener, and anything that is not a
        // WSMessageChatIncoming falls through with no effect.
        if (message instanceof WSMessageChatIncoming) {
            WSMessageChatIncoming messageIncoming = (WSMessageChatIncoming) message;

            // The incoming-event string is mapped once to a MessengerAction that every branch puts
            // into its event. The raw string is reused in the parse-error log lines.
            String actionString = messageIncoming.getPayload().on_incoming_event;
            MessengerAction messengerAction = MessengerUtils.convertIncomingEventToMessengerAction(actionString);

            String userId = messageIncoming.getPayload().user_id;

            // A missing seq or timestamp becomes 0. For example, a payload with seq 42 and no
            // timestamp gives seq 42 and timestamp 0. The isDelivered and isRead branches ignore
            // both values and read their own from the inner object.
            long seq = (messageIncoming.getPayload().seq != null) ? messageIncoming.getPayload().seq : 0;
            long timestamp = (messageIncoming.getPayload().timestamp != null) ? messageIncoming.getPayload().timestamp : 0;

            // Stays null only on paths that return before callbackRun. Every branch that ends in
            // break assigns it.
            Runnable runnable = null;

            // The switch is on the message's event, while messengerAction comes from the payload's
            // on_incoming_event. The two are read separately and are not checked against each
            // other.
            switch (messageIncoming.getEvent()) {
                case onGetUser:
                {
                    try {
                        // The payload object is written back to JSON text and parsed again by Gson
                        // into a User. A JsonParseException ends handling with a log line and no
                        // callback.
                        final User user = mGson.fromJson(messageIncoming.getPayload().object.toString(), User.class);
                        final UserEvent userEvent = new UserEvent(messengerAction, userId, MessengerEventType.ON_GET_USER, user);
                        // The event is built now, on the thread that called onMessage. Only the
                        // loop over the listeners is deferred to the executor, and it reads the
                        // list when it runs.
                        runnable = () -> {
                            for (final IMessengerListener listener : mMessengerListeners) {
                                if (listener != null) {
                                    Logger.i("Invoke onGetUser");
                                    listener.onGetUser(userEvent);
                                }
                            }
                        };
                    } catch (JsonParseException e) {
                        Logger.e("Messenger: onMessage " + actionString + ": failed to parse json: " + e.getMessage());
                        return;
                    }
                    break;
                }
                case onEditUser:
                {
                    try {
                        // Decoded the same way as onGetUser; only the event type, ON_EDIT_USER,
                        // and the callback differ.
                        final User user = mGson.fromJson(messageIncoming.getPayload().object.toString(), User.class);
                        final UserEvent userEvent = new UserEvent(messengerAction, userId, MessengerEventType.ON_EDIT_USER, user);
                        runnable = () -> {
                            for (final IMessengerListener listener : mMessengerListeners) {
                                if (listener != null) {
                                    Logger.i("Invoke onEditUser");
                                    listener.onEditUser(userEvent);
                                }
                            }
                        };
                    } catch (JsonParseException e) {
                        Logger.e("Messenger: onMessage " + actionString + ": failed to parse json: " + e.getMessage());
                        return;
                    }
                    break;
                }
                case onSubscribe:
                {
                    // Starts empty, so when the array read below is null the event still goes out,
                    // carrying an empty user list.
                    List<String> users = new ArrayList<>();
                    try {
                        JsonArray array = messageIncoming.getPayload().object.a();
                        if (array != null) {
                            // Each element is converted and appended in array order, so duplicates
                            // in the payload are kept.
                            for (int i = 0; i < array.size(); ++i) {
                                users.add(array.get(i).j());
                            }
                        }
                        final SubscriptionEvent subscriptionEvent = new SubscriptionEvent(messengerAction, userId, MessengerEventType.ON_SUBSCRIBE, users);
                        runnable = () -> {
                            for (final IMessengerListener listener : mMessengerListeners) {
                                if (listener != null) {
                                    Logger.i("Invoke onSubscribe");
                                    listener.onSubscribe(subscriptionEvent);
                                }
                            }
                        };
                    } catch (JsonParseException e) {
                        Logger.e("Messenger: onMessage " + actionString + ": failed to parse json: " + e.getMessage());
                        return;
                    }
                    break;
                }
                case onUnsubscribe:
                {
                    // Built the same way as onSubscribe; only ON_UNSUBSCRIBE and the onUnsubscribe
                    // callback differ.
                    List<String> users = new ArrayList<>();
                    try {
                        JsonArray array = messageIncoming.getPayload().object.a();
                        if (array != null) {
                            for (int i = 0; i < array.size(); ++i) {
                                users.add(array.get(i).j());
                            }
                        }
                        final SubscriptionEvent subscriptionEvent = new SubscriptionEvent(messengerAction, userId, MessengerEventType.ON_UNSUBSCRIBE, users);
                        runnable = () -> {
                            for (final IMessengerListener listener : mMessengerListeners) {
                                if (listener != null) {
                                    Logger.i("Invoke onUnsubscribe");
                                    listener.onUnsubscribe(subscriptionEvent);
                                }
                            }
                        };
                    } catch (JsonParseException e) {
                        Logger.e("Messenger: onMessage " + actionString + ": failed to parse json: " + e.getMessage());
                        return;
                    }
                    break;
                }
                case onCreateConversation:
                {
                    try {
                        final Conversation conversation = mGson.fromJson(messageIncoming.getPayload().object.toString(), Conversation.class);
                        // The outer payload seq, 0 when absent, is passed to updateSeq on the
                        // parsed conversation and is also stored on the event itself.
                        conversation.updateSeq(seq);
                        final ConversationEvent conversationEvent = new ConversationEvent(
                            messengerAction,
                            userId,
                            MessengerEventType.ON_CREATE_CONVERSATION,
                            conversation,
                            seq,
                            timestamp
                        );
                        runnable = () -> {
                            for (final IMessengerListener listener : mMessengerListeners) {
                                if (listener != null) {
                                    Logger.i("Invoke onCreateConversation");
                                    listener.onCreateConversation(conversationEvent);
                                }
                            }
                        };
                    } catch (JsonParseException e) {
                        Logger.e("Messenger: onMessage " + actionString + ": failed to parse json: " + e.getMessage());
                        return;
                    }
                    break;
                }
                case onRemoveConversation:
                {
                    try {
                        // Not parsed with Gson. The payload object goes through j() into a
                        // one-argument Conversation constructor, and updateSeq is not called,
                        // unlike the create, get and edit branches.
                        final Conversation conversation = new Conversation(messageIncoming.getPayload().object.j());
                        final ConversationEvent conversationEvent = new ConversationEvent(
                            messengerAction,
                            userId,
                            MessengerEventType.ON_REMOVE_CONVERSATION,
                            conversation,
                            seq,
                            timestamp
                        );
                        runnable = () -> {
                            for (final IMessengerListener listener : mMessengerListeners) {
                                if (listener != null) {
                                    Logger.i("Invoke onRemoveConversation");
                                    listener.onRemoveConversation(conversationEvent);
                                }
                            }
                        };
                    } catch (JsonParseException e) {
                        Logger.e("Messenger: onMessage " + actionString + ": failed to parse json: " + e.getMessage());
                        return;
                    }
                    break;
                }
                case onGetConversation:
                {
                    try {
                        // Handled the same way as onCreateConversation, with the seq pushed into
                        // the conversation, but reported as ON_GET_CONVERSATION.
                        final Conversation conversation = mGson.fromJson(messageIncoming.getPayload().object.toString(), Conversation.class);
                        conversation.updateSeq(seq);
                        final ConversationEvent conversationEvent = new ConversationEvent(
                            messengerAction,
                            userId,
                            MessengerEventType.ON_GET_CONVERSATION,
                            conversation,
                            seq,
                            timestamp
                        );
                        runnable = () -> {
                            for (final IMessengerListener listener : mMessengerListeners) {
                                if (listener != null) {
                                    Logger.i("Invoke onGetConversation");
                                    listener.onGetConversation(conversationEvent);
                                }
                            }
                        };
                    } catch (JsonParseException e) {
                        Logger.e("Messenger: onMessage " + actionString + ": failed to parse json: " + e.getMessage());
                        return;
                    }
                    break;
                }
                case onEditConversation:
                {
                    try {
                        // Handled the same way as onCreateConversation, but reported as
                        // ON_EDIT_CONVERSATION through onEditConversation.
                        final Conversation conversation = mGson.fromJson(messageIncoming.getPayload().object.toString(), Conversation.class);
                        conversation.updateSeq(seq);
                        final ConversationEvent conversationEvent = new ConversationEvent(
                            messengerAction,
                            userId,
                            MessengerEventType.ON_EDIT_CONVERSATION,
                            conversation,
                            seq,
                            timestamp
                        );
                        runnable = () -> {
                            for (final IMessengerListener listener : mMessengerListeners) {
                                if (listener != null) {
                                    Logger.i("Invoke onEditConversation");
                                    listener.onEditConversation(conversationEvent);
                                }
                            }
                        };
                    } catch (JsonParseException e) {
                        Logger.e("Messenger: onMessage " + actionString + ": failed to parse json: " + e.getMessage());
                        return;
                    }
                    break;
                }
                case onSetStatus:
                {
                    try {
                        // The payload maps onto UserStatus. StatusEvent takes no seq or timestamp,
                        // so the values read above are unused on this path.
                        final UserStatus status = mGson.fromJson(messageIncoming.getPayload().object.toString(), UserStatus.class);
                        final StatusEvent statusEvent = new StatusEvent(messengerAction, userId, MessengerEventType.ON_SET_STATUS, status);
                        runnable = () -> {
                            for (final IMessengerListener listener : mMessengerListeners) {
                                if (listener != null) {
                                    Logger.i("Invoke onSetStatus");
                                    listener.onSetStatus(statusEvent);
                                }
                            }
                        };
                    } catch (JsonParseException e) {
                        Logger.e("Messenger: onMessage " + actionString + ": failed to parse json: " + e.getMessage());
                        return;
                    }
                    break;
                }
                case onEditMessage:
                {
                    try {
                        // The message branches mirror the conversation ones: parse with Gson, pass
                        // the outer seq to updateSeq, then keep both seq and timestamp on the
                        // event.
                        final Message messageInternal = mGson.fromJson(messageIncoming.getPayload().object.toString(), Message.class);
                        messageInternal.updateSeq(seq);
                        final MessageEvent messageEvent = new MessageEvent(
                            messengerAction,
                            userId,
                            MessengerEventType.ON_EDIT_MESSAGE,
                            messageInternal,
                            seq,
                            timestamp);
                        runnable = () -> {
                            for (final IMessengerListener listener : mMessengerListeners) {
                                if (listener != null) {
                                    Logger.i("Invoke onEditMessage");
                                    listener.onEditMessage(messageEvent);
                                }
                            }
                        };
                    } catch (JsonParseException e) {
                        Logger.e("Messenger: onMessage " + actionString + ": failed to parse json: " + e.getMessage());
                        return;
                    }
                    break;
                }
                case onSendMessage:
                {
                    try {
                        // Same decoding as onEditMessage, reported as ON_SEND_MESSAGE.
                        final Message messageInternal = mGson.fromJson(messageIncoming.getPayload().object.toString(), Message.class);
                        messageInternal.updateSeq(seq);
                        final MessageEvent messageEvent = new MessageEvent(
                            messengerAction,
                            userId,
                            MessengerEventType.ON_SEND_MESSAGE,
                            messageInternal,
                            seq,
                            timestamp
                        );
                        runnable = () -> {
                            for (final IMessengerListener listener : mMessengerListeners) {
                                if (listener != null) {
                                    Logger.i("Invoke onSendMessage");
                                    listener.onSendMessage(messageEvent);
                                }
                            }
                        };
                    } catch (JsonParseException e) {
                        Logger.e("Messenger: onMessage " + actionString + ": failed to parse json: " + e.getMessage());
                        return;
                    }
                    break;
                }
                case onRemoveMessage:
                {
                    try {
                        // Parsed in full like the other message branches, even though the event
                        // reports a removal.
                        final Message messageInternal = mGson.fromJson(messageIncoming.getPayload().object.toString(), Message.class);
                        messageInternal.updateSeq(seq);
                        final MessageEvent messageEvent = new MessageEvent(
                            messengerAction,
                            userId,
                            MessengerEventType.ON_REMOVE_MESSAGE,
                            messageInternal,
                            seq,
                            timestamp);
                        runnable = () -> {
                            for (final IMessengerListener listener : mMessengerListeners) {
                                if (listener != null) {
                                    Logger.i("Invoke onRemoveMessage");
                                    listener.onRemoveMessage(messageEvent);
                                }
                            }
                        };
                    } catch (JsonParseException e) {
                        Logger.e("Messenger: onMessage " + actionString + ": failed to parse json: " + e.getMessage());
                        return;
                    }
                    break;
                }
                case onTyping:
                {
                    try {
                        // Only the "conversation" member of the payload object is used, read
                        // through d(), v() and j().
                        String conversationId = messageIncoming.getPayload().object.d().v("conversation").j();
                        // Typing events pass the outer seq but a fixed timestamp of 0, even when
                        // the payload carried one.
                        final ConversationServiceEvent conversationServiceEvent = new ConversationServiceEvent(
                            messengerAction,
                            userId,
                            MessengerEventType.ON_TYPING,
                            conversationId,
                            seq,
                            0);
                        runnable = () -> {
                            for (final IMessengerListener listener : mMessengerListeners) {
                                if (listener != null) {
                                    Logger.i("Invoke onTyping");
                                    listener.onTyping(conversationServiceEvent);
                                }
                            }
                        };
                    } catch (JsonParseException e) {
                        Logger.e("Messenger: onMessage " + actionString + ": failed to parse json: " + e.getMessage());
                        return;
                    }
                    break;
                }
                case isDelivered:
                {
                    try {
                        // Unlike the other branches, seq and timestamp come from the inner
                        // object's own "seq" and "timestamp" members, not from the outer values
                        // computed above. All three members must be present.
                        JsonObject object = messageIncoming.getPayload().object.d();
                        String conversationId = object.get("conversation").j();
                        long seqInternal = object.get("seq").h();
                        long timestampInternal = object.get("timestamp").h();
                        final ConversationServiceEvent conversationServiceEvent = new ConversationServiceEvent(
                            messengerAction,
                            userId,
                            MessengerEventType.IS_DELIVERED,
                            conversationId,
                            seqInternal,
                            timestampInternal);
                        runnable = () -> {
                            for (final IMessengerListener listener : mMessengerListeners) {
                                if (listener != null) {
                                    Logger.i("Invoke isDelivered");
                                    listener.isDelivered(conversationServiceEvent);
                                }
                            }
                        };
                    } catch (JsonParseException e) {
                        Logger.e("Messenger: onMessage " + actionString + ": failed to parse json: " + e.getMessage());
                        return;
                    }
                    break;
                }
                case isRead:
                {
                    try {
                        // Extracted the same way as isDelivered, from the inner object's members,
                        // but reported as IS_READ.
                        JsonObject object = messageIncoming.getPayload().object.d();
                        String conversationId = object.get("conversation").j();
                        long seqInternal = object.get("seq").h();
                        long timestampInternal = object.get("timestamp").h();
                        final ConversationServiceEvent conversationServiceEvent = new ConversationServiceEvent(
                            messengerAction,
                            userId,
                            MessengerEventType.IS_READ,
                            conversationId,
                            seqInternal,
                            timestampInternal);
                        runnable = () -> {
                            for (final IMessengerListener listener : mMessengerListeners) {
                                if (listener != null) {
                                    Logger.i("Invoke isRead");
                                    listener.isRead(conversationServiceEvent);
                                }
                            }
                        };
                    } catch (JsonParseException e) {
                        Logger.e("Messenger: onMessage " + actionString + ": failed to parse json: " + e.getMessage());
                        return;
                    }
                    break;
                }
                case onRetransmitEvents:
                {
                    // Each array element is expected to be an object with "event" and "payload"
                    // members. The decoded events are collected into one list and delivered
                    // together as a single RetransmitEvent.
                    JsonArray array = messageIncoming.getPayload().object.a();
                    final List<IMessengerEvent> events = new ArrayList<>();
                    // The list keeps the order of the array.
                    for (JsonElement element : array) {
                        try {
                            // Each element's own payload is parsed into a Payload. The nested
                            // object, seq, timestamp, user id and incoming-event string are then
                            // taken per event, not from the outer message.
                            Payload payload = mGson.fromJson(((JsonObject) element).get("payload").toString(), Payload.class);
                            MessengerEventType eventType = MessengerUtils.convertEventToMessengerEventType(((JsonObject) element).get("event").j());
                            // The MessengerUtils checks decide how an event is decoded:
                            // conversation-type events into a Conversation, message-type events
                            // into a Message.
                            if (MessengerUtils.isRetransmitEventOfConversationType(eventType)) {
                                try {
                                    final Conversation conversation = mGson.fromJson(payload.object.toString(), Conversation.class);
                                    conversation.updateSeq(payload.seq);
                                    events.add(new ConversationEvent(
                                        MessengerUtils.convertIncomingEventToMessengerAction(payload.on_incoming_event),
                                        payload.user_id,
                                        eventType,
                                        conversation,
                                        payload.seq,
                                        payload.timestamp));
                                } catch (JsonParseException e) {
                                    Logger.e("Messenger: onMessage " + element + ": failed to parse json: " + e.getMessage());
                                    // One event that cannot be parsed aborts the whole batch. The
                                    // method returns, and no RetransmitEvent is delivered, not
                                    // even for the events already collected.
                                    return;
                                }
                            } else if (MessengerUtils.isRetransmitEventOfMessageType(eventType)) {
                                try {
                                    final Message messageInternal = mGson.fromJson(payload.object.toString(), Message.class);
                                    messageInternal.updateSeq(payload.seq);
                                    events.add(new MessageEvent(
                                        MessengerUtils.convertIncomingEventToMessengerAction(payload.on_incoming_event),
                                        payload.user_id,
                                        eventType,
                                        messageInternal,
                                        payload.seq,
                                        payload.timestamp));
                                } catch (JsonParseException e) {
                                    Logger.e("Messenger: onMessage " + element + ": failed to parse json: " + e.getMessage());
                                    return;
                                }
                            } else {
                                // An event of neither kind is logged and skipped. The loop
                                // continues, and that event is simply missing from the list.
                                Logger.e("Messenger: onMessage " + element + ": failed to parse incoming message");
                            }
                        } catch (RuntimeException e) {
                            Logger.e("Messenger: onMessage " + element + ": failed to parse json: " + e.getMessage());
                            return;
                        }
                    }
                    // The range bounds are copied unchanged from the outer payload, regardless of
                    // how many events ended up in the list.
                    final RetransmitEvent retransmitEvent = new RetransmitEvent(
                        messengerAction,
                        userId,
                        MessengerEventType.ON_RETRANSMIT_EVENTS,
                        events,
                        messageIncoming.getPayload().from_seq,
                        messageIncoming.getPayload().to_seq
                    );
                    runnable = () -> {
                        for (final IMessengerListener listener : mMessengerListeners) {
                            if (listener != null) {
                                Logger.i("Invoke onRetransmitEvents");
                                listener.onRetransmitEvents(retransmitEvent);
                            }
                        }
                    };
                    break;
                }
                case onError:
                {
                    // The code and description are plain payload fields, so no JSON parsing is
                    // needed and this branch has no try block.
                    int code = messageIncoming.getPayload().code;
                    String description = messageIncoming.getPayload().description;
                    // Error code 666 is reported to listeners as 500
                    if (code == 666) {
                        code = 500;
                    }
                    final MessengerException messengerException = new MessengerException(code, description);
                    // ErrorEvent is built without a user id, unlike every other event here.
                    final ErrorEvent errorEvent = new ErrorEvent(messengerAction, messengerException, MessengerEventType.ON_ERROR);
                    runnable = () -> {
                        for (final IMessengerListener listener : mMessengerListeners) {
                            if (listener != null) {
                                Logger.i("Invoke onError");
                                listener.onError(errorEvent);
                            }
                        }
                    };
                    break;
                }
                // An event with no branch is logged and dropped. runnable stays null and
                // callbackRun is not reached.
                default:
                    Logger.e("Messenger: onMessage: Unknown event type");
                    return;
            }

            // Reached only after a branch has assigned runnable. The listeners are then run by the
            // callback executor instead of inline on the calling thread.
            callbackRun(runnable);
        }
    }

    /**
     * Sends the conversation id under "uuid", the same one-key map that join and leave use.
     */
    void removeConversation(String conversationId) {
        String transactionId = UUID.randomUUID().toString();
        Map<String, String> params = new HashMap<>();
        params.put("uuid", conversationId);
        mSignaling.sendMessage(new MES_removeConversation(transactionId, params));
    }

    /**
     * Here "uuid" holds the message id and "conversation" holds the conversation id. This differs
     * from the conversation senders, where "uuid" is the conversation id.
     */
    void removeMessage(String conversationId, String messageId) {
        String transactionId = UUID.randomUUID().toString();
        Map<String, String> params = new HashMap<>();
        params.put("uuid", messageId);
        params.put("conversation", conversationId);
        Signaling.getInstance().sendMessage(new MES_removeMessage(transactionId, params));
    }

    /**
     * Null is ignored. CopyOnWriteArrayList.remove drops only the first equal entry, so a listener
     * added twice needs two removals. A dispatch already running keeps its snapshot and may still
     * call the removed listener.
     */
    void removeMessengerListener(IMessengerListener listener) {
        if (listener != null) {
            mMessengerListeners.remove(listener);
        }
    }

    /**
     * The counterpart of addModerators, with the same "uuid" and "moderators" keys, sent as
     * MES_removeModerators.
     */
    void removeModerators(String conversation, List<String> moderators) {
        String transactionId = UUID.randomUUID().toString();
        HashMap<String, Object> params = new HashMap<>();
        params.put("uuid", conversation);
        params.put("moderators", moderators);
        Signaling.getInstance().sendMessage(new MES_removeModerators(transactionId, params));
    }

    /**
     * Takes plain id strings, not participant objects as addParticipants and editParticipants do.
     */
    void removeParticipants(String conversation, List<String> participants) {
        String transactionId = UUID.randomUUID().toString();
        HashMap<String, Object> params = new HashMap<>();
        params.put("uuid", conversation);
        params.put("participants", participants);
        Signaling.getInstance().sendMessage(new MES_removeParticipants(transactionId, params));
    }

    /**
     * Sends the conversation id with the bounds passed as given under "eventsFrom" and "eventsTo".
     * For example, eventsFrom 10 and eventsTo 20 go out as the Long values 10 and 20.
     */
    void retransmitEvents(String conversationId, long eventsFrom, long eventsTo) {
        String transactionId = UUID.randomUUID().toString();
        Map<String, Object> params = new HashMap<>();
        params.put("uuid", conversationId);
        params.put("eventsFrom", eventsFrom);
        params.put("eventsTo", eventsTo);
        Signaling.getInstance().sendMessage(new MES_retransmitEvents(transactionId, params));
    }

    /**
     * The Message object itself is the payload, and no map is built.
     */
    void sendMessage(Message message) {
        String transactionId = UUID.randomUUID().toString();
        Signaling.getInstance().sendMessage(new MES_sendMessage(transactionId, message));
    }

    /**
     * Sends a single boolean under "online".
     */
    void setStatus(boolean onlineStatus) {
        String transactionId = UUID.randomUUID().toString();
        HashMap<String, Boolean> params = new HashMap<>();
        params.put("online", onlineStatus);
        mSignaling.sendMessage(new MES_setStatus(transactionId, params));
    }

    /**
     * Sends the user ids under "users"; unSubscribe sends the same shape as a different message
     * type.
     */
    void subscribe(List<String> users) {
        String transactionId = UUID.randomUUID().toString();
        Map<String, Object> params = new HashMap<>();
        params.put("users", users);
        mSignaling.sendMessage(new MES_subscribe(transactionId, params));
    }

    /**
     * Sends only the conversation id, under "conversation"; no seq or timestamp goes with it.
     */
    void typing(String conversationId) {
        String transactionId = UUID.randomUUID().toString();
        Map<String, String> params = new HashMap<>();
        params.put("conversation", conversationId);
        Signaling.getInstance().sendMessage(new MES_typingMessage(transactionId, params));
    }

    void unSubscribe(List<String> users) {
        String transactionId = UUID.randomUUID().toString();
        Map<String, Object> params = new HashMap<>();
        params.put("users", users);
        mSignaling.sendMessage(new MES_unSubscribe(transactionId, params));
    }

    /**
     * The whole Conversation is sent as an edit request, with no map around it.
     */
    void updateConversation(Conversation conversation) {
        String transactionId = UUID.randomUUID().toString();
        Signaling.getInstance().sendMessage(new MES_editConversation(transactionId, conversation));
    }

    /**
     * Works like updateConversation, but for a Message, sent as MES_editMessage.
     */
    void updateMessage(Message message) {
        String transactionId = UUID.randomUUID().toString();
        Signaling.getInstance().sendMessage(new MES_editMessage(transactionId, message));
    }

    /**
     * The only place runnables leave this class. The executor from SharedData decides which thread
     * runs the listeners, not the thread that called onMessage.
     */
    private void callbackRun(Runnable runnable) {
        SharedData.getCallbackExecutor().execute(runnable);
    }
}
