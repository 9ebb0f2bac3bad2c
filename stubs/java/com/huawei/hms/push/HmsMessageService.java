/*
 * Stand-in for com.huawei.hms.push.HmsMessageService (Huawei HMS Push Kit): a plain Service whose
 * callbacks a test or the app can drive; nothing arrives from the cloud.
 */
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class HmsMessageService extends Service {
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
