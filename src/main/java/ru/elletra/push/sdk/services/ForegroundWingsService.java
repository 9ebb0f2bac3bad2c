/*
 * Runs briefly as a foreground service to pass a client id on to the app's messaging service, then
 * stops itself. On each start that has extras, it forwards the "client" extra in a MESSAGING_EVENT
 * intent. It then makes sure the wings_channel notification channel exists, using names from
 * EncryptedPreferences, posts a minimal foreground notification and calls stopSelf. The context
 * field is set from the application context during that start.
 */
package ru.elletra.push.sdk.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.IBinder;

import androidx.annotation.Keep;
import androidx.core.app.NotificationCompat;

import ru.elletra.push.sdk.R;
import ru.elletra.push.sdk.storage.EncryptedPreferences;

@Keep
public class ForegroundWingsService extends Service {
    public Context context;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Starts with no intent or no extras do no work and only return the restart mode.
        if (intent != null) {
            BaseBundle extras = intent.getExtras();
            if (extras != null) {
                String clientId = extras.getString("client");
                context = getApplicationContext();

                Intent manageSubscribe = new Intent();
                manageSubscribe.setAction("ru.elletra.push.sdk.MESSAGING_EVENT");
                // Setting the package limits the action to this app's own components, so
                // startService resolves the intent inside the app.
                manageSubscribe.setPackage(context.getApplicationContext().getPackageName());
                manageSubscribe.putExtra("client", clientId);
                context.getApplicationContext().startService(manageSubscribe);

                String title = EncryptedPreferences.getInstance(context).getString("foreground_service_name");
                // Uses a fixed default channel name when no service name has been stored.
                CharSequence name = title == null ? "Mqtt канал" : title;
                String description = "";

                // Creating a channel that already exists with this id only refreshes its name and
                // description, so repeated starts reuse the same channel.
                NotificationChannel channel = new NotificationChannel("wings_channel", name, NotificationManager.IMPORTANCE_DEFAULT);
                channel.setDescription(description);
                NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
                notificationManager.createNotificationChannel(channel);

                String foregroundTitle = EncryptedPreferences.getInstance(context).getString("foreground_service_title");
                String foregroundText = EncryptedPreferences.getInstance(context).getString("foreground_service_body");

                // A null stored title or body is shown as an empty string.
                Notification notification = new NotificationCompat.Builder(context, "wings_channel")
                        .setSmallIcon(R.drawable.transparent_icon)
                        .setPriority(NotificationCompat.PRIORITY_MIN)
                        .setVibrate(new long[]{0L})
                        .setStyle(new NotificationCompat.BigTextStyle().setSummaryText("").setBigContentTitle(foregroundTitle != null ? foregroundTitle : "").bigText(foregroundText != null ? foregroundText : ""))
                        .setAutoCancel(true)
                        .build();
                // The id must be non-zero; because the id is always 1, each start replaces the
                // same notification.
                startForeground(1, notification);

                // The stop is requested right after going foreground, so the service ends once
                // this command has been handled, and its foreground notification goes with it.
                stopSelf();

                NotificationManager manager = context.getSystemService(NotificationManager.class);
                manager.deleteNotificationChannel("Mqtt канал");
            }
        }
        // 3 is Service.START_REDELIVER_INTENT: if the process is killed before the service stops,
        // the system restarts it and delivers the last intent again.
        return 3;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is driven only through start
        // commands.
        return null;
    }
}
