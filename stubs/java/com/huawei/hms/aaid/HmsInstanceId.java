/*
 * Stand-in for com.huawei.hms.aaid.HmsInstanceId (Huawei HMS Push Kit): push tokens for an app id.
 * With no HMS on the device it hands out one token made locally and forgets it on deleteToken; a
 * sender in the same process (the push server's stand-in) hands a message for that token to the
 * app's HMS messaging service.
 */
package com.huawei.hms.aaid;

import android.content.Context;

import com.google.firebase.messaging.FirebaseMessaging;

import java.util.Map;
import java.util.UUID;

public class HmsInstanceId {
    private static HmsInstanceId instance;
    private String token;

    public static synchronized HmsInstanceId getInstance(Context context) {
        if (instance == null) instance = new HmsInstanceId();
        return instance;
    }

    public synchronized String getToken(String appId, String scope) {
        if (token == null) token = "local-" + UUID.randomUUID();
        return token;
    }

    public synchronized void deleteToken(String appId, String scope) {
        token = null;
    }

    /**
     * Sends a message to a token: the device's service that handles the HMS MESSAGING_EVENT is
     * started with it. False when the token is not this device's.
     */
    public static boolean deliver(Context device, String token, String messageId, Map<String, String> data) {
        synchronized (HmsInstanceId.class) {
            if (device == null || instance == null || token == null || !token.equals(instance.token)) return false;
        }
        return FirebaseMessaging.start(device, "com.huawei.push.action.MESSAGING_EVENT", messageId, data);
    }
}
