/*
 * Immutable holder for one Xiaomi push message and the context it came with: the constructor
 * stores each argument as given, and each getter returns its field unchanged, with no checks,
 * defaults or copies.
 */
package ru.elletra.push.sdk.model.push;

import android.content.Context;

import androidx.annotation.Keep;

import java.util.Map;

/**
 * A Xiaomi push message as WingsXcmReceiver hands it to showMessage: the fields of the (possibly
 * modified) MiPushMessage, with the message id taken from the SDK's processing result.
 */
@Keep
public class MiMessage {
    /**
     * Kept exactly as passed and not reduced to the application context, so whatever context the
     * caller supplies stays reachable for as long as this object is referenced.
     */
    private final Context context;
    private final String title;
    private final String alias;
    private final String category;
    private final String content;
    private final String description;
    private final String messageId;
    private final String topic;
    private final String userAccount;
    /**
     * Stored by reference. Later changes the caller makes to this map show through getExtra, and
     * getExtra hands out that same map.
     */
    private final Map<String, String> extra;
    private final int messageType;
    private final int notifyId;
    private final int notifyType;

    /**
     * No argument is checked, so any of the reference arguments may be null here and is returned
     * as null by its getter.
     */
    public MiMessage(Context context, String title, String alias, String category, String content,
                     String description, String messageId, String topic, String userAccount,
                     Map<String, String> extra, int messageType, int notifyId, int notifyType) {
        this.context = context;
        this.title = title;
        this.alias = alias;
        this.category = category;
        this.content = content;
        this.description = description;
        this.messageId = messageId;
        this.topic = topic;
        this.userAccount = userAccount;
        this.extra = extra;
        this.messageType = messageType;
        this.notifyId = notifyId;
        this.notifyType = notifyType;
    }

    public Context getContext() { return context; }
    public String getTitle() { return title; }
    public String getAlias() { return alias; }
    public String getCategory() { return category; }
    public String getContent() { return content; }
    public String getDescription() { return description; }
    public String getMessageId() { return messageId; }
    public String getTopic() { return topic; }
    public String getUserAccount() { return userAccount; }
    public Map<String, String> getExtra() { return extra; }
    public int getMessageType() { return messageType; }
    public int getNotifyId() { return notifyId; }
    public int getNotifyType() { return notifyType; }
}
