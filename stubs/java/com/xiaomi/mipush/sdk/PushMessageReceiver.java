/*
 * Stand-in for com.xiaomi.mipush.sdk.PushMessageReceiver (Xiaomi MiPush SDK): a BroadcastReceiver
 * whose callbacks a subclass overrides; a message that the stand-in MiPushClient delivers reaches
 * onReceivePassThroughMessage (or onNotificationMessageArrived) on a background thread.
 */
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    public static final String RECEIVE_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";
    public static final String PAYLOAD = "mipush_payload";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!RECEIVE_MESSAGE.equals(intent.getAction())) return;
        MiPushMessage message = (MiPushMessage) intent.getSerializableExtra(PAYLOAD);
        Context app = context.getApplicationContext();
        PendingResult result = goAsync();
        new Thread(() -> {
            // Only these two callbacks run here, picked by getPassThrough() == 1; the MiPush SDK
            // also calls onReceiveRegisterResult, onCommandResult and
            // onNotificationMessageClicked, which this stub never does.
            if (message.getPassThrough() == 1) onReceivePassThroughMessage(app, message);
            else onNotificationMessageArrived(app, message);
            if (result != null) result.finish();
        }).start();
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onRequirePermissions(Context context, String[] permissions) {
    }
}
