/*
 * Stand-in for com.huawei.hms.push.HmsMessageService (Huawei HMS Push Kit): a plain Service whose
 * a message that the stand-in HmsInstanceId delivers starts it, and it hands the message to
 * onMessageReceived on a background thread.
 */
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.google.firebase.messaging.FirebaseMessagingService;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HmsMessageService extends Service {
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && "com.huawei.push.action.MESSAGING_EVENT".equals(intent.getAction())) {
            Map<String, String> data = FirebaseMessagingService.data(intent);
            String id = data.remove("google.message_id");
            executor.execute(() -> onMessageReceived(new RemoteMessage(null, id, null, 0, data)));
        }
        return START_NOT_STICKY;
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    public void onSendError(String msgId, Exception exception) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
