/*
 * Posts a push notification that opens PushRedirectActivity, whichever provider delivered the
 * message. Each public entry point pulls a title and body out of its provider's message type and
 * passes them to showNotification. That method builds the notification, recreates its channel and
 * posts it. Nothing is stored between calls, so every notification repeats the channel setup.
 */
package app.push

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import com.beltetro.android.R
import com.beltetro.android.push.FirebaseService
import com.beltetro.android.push.HuaweiService
import com.beltetro.android.push.PushRedirectActivity
import com.google.firebase.messaging.RemoteMessage

object PushNotifier {

    private fun showNotification(
        context: Context,
        channelId: String?,
        notificationId: Int,
        titleText: String?,
        text: String?,
    ) {
        val resultIntent = Intent(context, PushRedirectActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        // Request code 0 and an identical intent make every notification share one PendingIntent,
        // and FLAG_UPDATE_CURRENT refreshes it in place rather than creating another.
        val mainPendingIntent = PendingIntent.getActivity(
            context,
            0,
            resultIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        // A null channelId throws NullPointerException here, before any channel is touched.
        val notification = with(NotificationCompat.Builder(context, channelId!!)) {
            setSmallIcon(R.drawable.ic_push_icon)
            setContentIntent(mainPendingIntent)
            setSound(null)
            setAutoCancel(true)
            setContentTitle(titleText)
            setContentText(text)
            build()
        }

        val notificationManager
                = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        //remove the old channel with ID "2"
        val id = "2"
        notificationManager.deleteNotificationChannel(id)
        //create new channel
        val name = context.getString(R.string.push_category_name)
        val channel = NotificationChannel(channelId, name, NotificationManager.IMPORTANCE_DEFAULT)

        // Creating a channel whose ID already exists only updates its name; importance and any
        // settings the user changed stay as they were.
        notificationManager.createNotificationChannel(channel)

        // Reusing a notificationId replaces the notification already shown under that ID.
        notificationManager.notify(notificationId, notification)
    }

    /**
     * A null remoteMessage throws, and a data map without "title" or "body" yields a notification
     * with that text missing.
     */
    fun showFirebaseNotification(
        context: FirebaseService,
        notificationId: Int,
        channelId: String?,
        remoteMessage: RemoteMessage?,
    ) {
        showNotification(
            context,
            channelId,
            notificationId,
            remoteMessage!!.data["title"],
            remoteMessage.data["body"],
        )
    }

    fun showHuaweiNotification(
        context: HuaweiService,
        notificationId: Int,
        channelId: String?,
        remoteMessage: com.huawei.hms.push.RemoteMessage?,
    ) {
        showNotification(
            context,
            channelId,
            notificationId,
            remoteMessage!!.dataOfMap["title"],
            remoteMessage.dataOfMap["body"],
        )
    }

    fun showXiaomiNotification(
        context: Context,
        notificationId: Int,
        channelId: String?,
        message: ru.elletra.push.sdk.model.push.MiMessage,
    ) {
        showNotification(context, channelId, notificationId, message.title, message.content)
    }
}
