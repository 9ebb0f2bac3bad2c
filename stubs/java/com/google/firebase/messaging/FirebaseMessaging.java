/*
 * Stand-in for com.google.firebase.messaging.FirebaseMessaging (Firebase Cloud Messaging). The real
 * library needs google-services configuration and an initialised FirebaseApp, which this app does
 * not ship; this stand-in has no cloud connection: it hands out one token made on this device and
 * forgets it on deleteToken, and a sender in the same process (the push server's stand-in) hands a
 * message for that token to the app's messaging service, as FCM does.
 */
package com.google.firebase.messaging;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.google.android.gms.tasks.Task;

import java.util.List;
import java.util.Map;
import java.util.UUID;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    private String token;

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public synchronized Task<String> getToken() {
        if (token == null) {
            token = "local-" + UUID.randomUUID();
        }
        return Task.forResult(token);
    }

    public synchronized Task<Void> deleteToken() {
        token = null;
        return Task.forResult(null);
    }

    /**
     * Sends a message to a token: the device's service that handles MESSAGING_EVENT is started
     * with the message (FirebaseMessagingService hands it to onMessageReceived). False when the
     * token is not this device's or the app has no such service.
     */
    public static boolean deliver(Context device, String token, String messageId, Map<String, String> data) {
        synchronized (INSTANCE) {
            if (device == null || token == null || !token.equals(INSTANCE.token)) return false;
        }
        return start(device, "com.google.firebase.MESSAGING_EVENT", messageId, data);
    }

    /** Starts the app's service for the action with the message's id and data as extras. */
    public static boolean start(Context device, String action, String messageId, Map<String, String> data) {
        Intent intent = new Intent(action).setPackage(device.getPackageName());
        List<ResolveInfo> services = device.getPackageManager().queryIntentServices(intent, 0);
        if (services.isEmpty()) return false;
        intent.setComponent(new ComponentName(device.getPackageName(), services.get(0).serviceInfo.name));
        intent.putExtra("google.message_id", messageId);
        for (Map.Entry<String, String> e : data.entrySet()) intent.putExtra(e.getKey(), e.getValue());
        device.startService(intent);
        return true;
    }
}
