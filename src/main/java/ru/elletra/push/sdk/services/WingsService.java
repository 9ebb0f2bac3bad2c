package ru.elletra.push.sdk.services;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import androidx.annotation.Keep;

/**
 * The background counterpart of ForegroundWingsService, started by WingsXcmReceiver when no
 * foreground service is configured: it forwards the client id to the app's
 * "ru.elletra.push.sdk.MESSAGING_EVENT" service, without a notification, and stops.
 */
@Keep
public class WingsService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                Intent manageSubscribe = new Intent();
                manageSubscribe.setAction("ru.elletra.push.sdk.MESSAGING_EVENT");
                manageSubscribe.setPackage(getApplicationContext().getPackageName());
                manageSubscribe.putExtra("client", extras.getString("client"));
                getApplicationContext().startService(manageSubscribe);
            }
        }
        stopSelf();
        // Same as ForegroundWingsService: redeliver the last intent after a restart.
        return START_REDELIVER_INTENT;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
