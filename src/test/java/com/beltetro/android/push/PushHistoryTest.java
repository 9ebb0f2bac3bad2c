package com.beltetro.android.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.service.notification.StatusBarNotification;
import androidx.recyclerview.widget.RecyclerView;
import com.beltetro.android.R;
import com.beltetro.android.activity.AuthorizationActivity;
import com.beltetro.android.activity.MainScreenActivity;
import com.beltetro.android.view.push_history.PushHistoryActivity;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPendingIntent;

/** F01 and F02: the push history behind the bell, and a tap on a notification. */
@RunWith(RobolectricTestRunner.class)
public class PushHistoryTest extends PushHarness {

    /** F01: the bell opens the history, loaded from the server; the listed message is marked read there. */
    @Test
    public void bellShowsHistoryAndMarksItRead() throws Exception {
        Activity main = subscribed();
        String id = bank.push.send(CLIENT, "google", "Payment due", "Pay by Friday", null, null);
        shadowOf(main).clickMenuItem(R.id.notifications);
        Activity history = open(main, PushHistoryActivity.class);
        RecyclerView list = view(history, R.id.notifications_recycler_view);
        until("the message listed", () -> shows(list, "Pay by Friday"));
        until("read at the server", () -> bank.push.message(id).statuses.contains("Read"));
    }

    /** F02: a tap on the notification within the session's window: the main screen, then the history. */
    @Test
    public void notificationTapWithLiveSessionOpensHistory() throws Exception {
        Activity redirect = tap(notification());
        Activity main = open(redirect, MainScreenActivity.class);
        nextStarted(main, PushHistoryActivity.class);
    }

    /** F02: after the 10-minute session window, the tap goes through sign-in first, then the history. */
    @Test
    public void notificationTapAfterSessionWindowGoesThroughSignIn() throws Exception {
        Notification shown = notification();
        // 11 minutes pass without use: the session's last use (SessionManager) lies that far back
        java.lang.reflect.Field last = app.push.SessionManager.class.getDeclaredField("lastActivityTime");
        last.setAccessible(true);
        last.setLong(null, last.getLong(null) - Duration.ofMinutes(11).toMillis());
        Activity redirect = tap(shown);
        Activity main = signInWithPin(open(redirect, AuthorizationActivity.class));
        nextStarted(main, PushHistoryActivity.class);
    }

    /** A tap on the push SDK's own notification, posted before the app's replaces it, opens PushRedirectActivity. */
    @Test
    public void sdkNotificationTapOpensTheRedirect() throws Exception {
        subscribed();
        bank.push.send(CLIENT, "google", "Payment due", "Pay by Friday", null, null);
        startDelivered();
        until("shown", () -> shown("Payment due") != null);
        PendingIntent sdkTap = sdkTapTarget("Payment due");
        assertNotNull("the SDK's notification of the message", sdkTap);
        until("the app's notification in its place", () -> !sdkTap.equals(shown("Payment due").contentIntent));
        Application app = (Application) context;
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the activities started before the tap
        }
        sdkTap.send();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull("an activity started by the tap", started);
        assertEquals(PushRedirectActivity.class.getName(), started.getComponent().getClassName());
        assertNotNull("declared in the manifest", context.getPackageManager().resolveActivity(started, 0));
    }

    /**
     * The tap target of the SDK's own notification, which the app's notification of the same id
     * replaces as soon as it is posted: the PendingIntent made with that id as its request code,
     * as the SDK makes it (the app's own uses 0); Robolectric keeps the PendingIntents made.
     */
    private PendingIntent sdkTapTarget(String title) throws Exception {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        int id = -1;
        for (StatusBarNotification n : nm.getActiveNotifications()) {
            if (title.equals(String.valueOf(n.getNotification().extras.getCharSequence(Notification.EXTRA_TITLE)))) id = n.getId();
        }
        java.lang.reflect.Field made = ShadowPendingIntent.class.getDeclaredField("createdIntents");
        java.lang.reflect.Field lock = ShadowPendingIntent.class.getDeclaredField("lock");
        made.setAccessible(true);
        lock.setAccessible(true);
        List<PendingIntent> all;
        synchronized (lock.get(null)) {
            @SuppressWarnings("unchecked") List<PendingIntent> kept = (List<PendingIntent>) made.get(null);
            all = new ArrayList<>(kept);
        }
        for (PendingIntent p : all) {
            if (shadowOf(p).getRequestCode() == id) return p;
        }
        return null;
    }

    /** A message delivered to the signed-in client's device: its notification. */
    private Notification notification() throws Exception {
        subscribed();
        bank.push.send(CLIENT, "google", "Payment due", "Pay by Friday", null, null);
        startDelivered();
        Notification[] n = new Notification[1];
        until("shown", () -> (n[0] = shown("Payment due")) != null);
        return n[0];
    }

    /** The notification tapped: the activity that the tap starts. */
    private static Activity tap(Notification n) {
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        return Robolectric.buildActivity(PushRedirectActivity.class, tap).setup().get();
    }

    private static boolean shows(android.view.View v, String text) {
        if (v instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) v).getText())) return true;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                if (shows(((android.view.ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
