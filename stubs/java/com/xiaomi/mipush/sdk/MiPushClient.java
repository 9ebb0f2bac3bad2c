/*
 * Stand-in for com.xiaomi.mipush.sdk.MiPushClient (Xiaomi MiPush SDK). There is no MiPush service
 * here: the registration id is made on this device, the topic/notification calls only keep local
 * state, and a sender in the same process (the push server's stand-in) hands a message for the
 * registration id to the app's PushMessageReceiver as a broadcast.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class MiPushClient {
    private static final Set<String> topics = new HashSet<>();
    private static String regId;

    public static synchronized void subscribe(Context context, String topic, String category) {
        topics.add(topic);
    }

    public static synchronized void unsubscribe(Context context, String topic, String category) {
        topics.remove(topic);
    }

    public static synchronized String getRegId(Context context) {
        if (regId == null) regId = "local-" + UUID.randomUUID();
        return regId;
    }

    /** Sends a message to a registration id; false when it is not this device's. */
    public static boolean deliver(Context device, String registrationId, MiPushMessage message) {
        synchronized (MiPushClient.class) {
            if (device == null || registrationId == null || !registrationId.equals(regId)) return false;
        }
        device.sendBroadcast(new Intent(PushMessageReceiver.RECEIVE_MESSAGE).setPackage(device.getPackageName())
                .putExtra(PushMessageReceiver.PAYLOAD, message));
        return true;
    }

    public static void clearNotification(Context context) {
    }

    public static void clearLocalNotificationType(Context context) {
    }
}
