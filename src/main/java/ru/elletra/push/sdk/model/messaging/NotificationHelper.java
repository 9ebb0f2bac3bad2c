/*
 * Reads the SDK's push settings (package name, pending-intent action, channel id and notification
 * icon) from string resources once per instance. It also registers the two notification channels,
 * with ids "1" and "2", that the push services post to. The services build one helper during setup
 * and read channelId from it each time they show a message.
 */
package ru.elletra.push.sdk.model.messaging;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import ru.elletra.push.sdk.R;
import ru.elletra.push.sdk.logging.LogWriter;

public class NotificationHelper {

    static {
        NotificationHelper.class.toString();
    }

    public final Context context;

    public final String channelId;
    public final String packageName;
    public final String pendingIntentAction;
    public final int drawableId;

    /**
     * All four values are resolved eagerly, so each named string resource must exist; drawableId
     * comes from getIdentifier, which yields 0 when no drawable matches the configured file name.
     */
    public NotificationHelper(Context context) {
        this.context = context;
        this.packageName = context.getResources().getString(R.string.wings_push_sdk_package_name);
        this.pendingIntentAction = context.getResources().getString(R.string.wings_push_sdk_pending_intent);
        this.channelId = context.getResources().getString(R.string.wings_push_sdk_channel_id);
        this.drawableId = context.getResources().getIdentifier(context.getString(R.string.wings_push_sdk_push_drawable_file_name), "drawable", context.getPackageName());
    }

    /**
     * Builds channel "1" at high importance with lights, badge, vibration and public lock-screen
     * content, and channel "2" at importance none with those effects off. When the system returns
     * no NotificationManager, neither channel is registered and a single error event is logged
     * instead.
     */
    public static void createChannels(Context context) {
        NotificationManager notifyManager = context.getSystemService(NotificationManager.class);
        NotificationChannel defaultChannel = new NotificationChannel("1", "default channel", NotificationManager.IMPORTANCE_HIGH);
        defaultChannel.enableLights(true);
        defaultChannel.setShowBadge(true);
        defaultChannel.enableVibration(true);
        defaultChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        if (notifyManager != null) {
            notifyManager.createNotificationChannel(defaultChannel);
            NotificationChannel mutedChannel = new NotificationChannel("2", "muted channel", NotificationManager.IMPORTANCE_NONE);
            mutedChannel.enableLights(false);
            mutedChannel.setShowBadge(false);
            mutedChannel.enableVibration(false);
            notifyManager.createNotificationChannel(mutedChannel);
        } else {
            LogWriter.getInstance(context).logEvent("error", "notifyManager", "error", null, null, Integer.valueOf(1), "notificationManager is NULL", null, "notify-manager");
        }
    }
}
