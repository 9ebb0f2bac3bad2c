/*
 * Stand-in for com.xiaomi.mipush.sdk.MiPushClient (Xiaomi MiPush SDK). There is no MiPush service
 * here: registration gives no id, and the topic/notification calls only keep local state.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

public class MiPushClient {
    private static final Set<String> topics = new HashSet<>();

    public static synchronized void subscribe(Context context, String topic, String category) {
        topics.add(topic);
    }

    public static synchronized void unsubscribe(Context context, String topic, String category) {
        topics.remove(topic);
    }

    public static String getRegId(Context context) {
        return null;
    }

    public static void clearNotification(Context context) {
    }

    public static void clearLocalNotificationType(Context context) {
    }
}
