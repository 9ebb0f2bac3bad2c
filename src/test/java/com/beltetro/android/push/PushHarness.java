package com.beltetro.android.push;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkQuery;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;
import app.presenter.PushNotificationsFragment;
import app.push.WingsPushManager;
import com.beltetro.android.signin.SignInHarness;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import ru.elletra.push.sdk.model.push.MessageData;
import ru.elletra.push.sdk.storage.LocalCache;

/**
 * What the push tests share: the bank's push server reaching this device, online, with WorkManager
 * started as the manifest's start-up provider starts it on a device; the main screen of a signed-in
 * client with push on (the app subscribes on its start); and the system's side of a delivery:
 * starting the service that a push service's stand-in asked for, as Android does.
 */
public abstract class PushHarness extends SignInHarness {

    /** The client id the app subscribes with: "7" and the client's phone (stubs/bank/clients.json). */
    protected static final String CLIENT = "79000000001";

    @Before
    public void reachDevice() throws Exception {
        bank.push.reach(context);
        // The push SDK's singletons hold the context of the test that made them: made anew.
        for (Class<?> c : new Class<?>[] {WingsPushManager.class, ru.elletra.push.sdk.api.RetrofitClient.class,
                ru.elletra.push.sdk.logging.LogWriter.class, ru.elletra.push.sdk.logging.LogDirectory.class,
                LocalCache.class, ru.elletra.push.sdk.storage.EncryptedPreferences.class, app.push.MessageRepository.class}) {
            for (Field f : c.getDeclaredFields()) {
                if (java.lang.reflect.Modifier.isStatic(f.getModifiers()) && !java.lang.reflect.Modifier.isFinal(f.getModifiers())
                        && !f.getType().isPrimitive() && f.getType() != String.class) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
        Field signers = ru.elletra.push.sdk.keystore.RequestSigner.class.getDeclaredField("instances");
        signers.setAccessible(true);
        ((Map<?, ?>) signers.get(null)).clear();
        // The device is online (a validated network, which WorkManager's CONNECTED needs).
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        Configuration config = new Configuration.Builder().setDefaultProcessName(context.getPackageName()).build();
        WorkManagerImpl.setDelegate(new WorkManagerImpl(context, config, new WorkManagerTaskExecutor(config.getTaskExecutor()), true));
    }

    /** The SDK's work of this test ends with it (none reaches the next test's device). */
    @After
    public void stopWork() {
        WorkManager work = WorkManager.getInstance(context);
        work.cancelAllWork();
        WorkQuery running = WorkQuery.Builder.fromStates(Arrays.asList(WorkInfo.State.RUNNING)).build();
        until("the SDK's work to stop", () -> {
            try {
                return work.getWorkInfos(running).get().isEmpty();
            } catch (Exception e) {
                return true;
            }
        });
    }

    protected void pushSwitch(boolean on) {
        prefs().edit().putBoolean(PushNotificationsFragment.Companion.getKey(), on).commit();
    }

    /** The main screen with push on, once the app has subscribed at the push server and the bank. */
    protected Activity subscribed() throws Exception {
        pushSwitch(true);
        Activity main = mainScreen();
        until("the push subscription", () -> bank.push.subscriberOf(CLIENT) != null
                && bank.push.calls().contains("GET push/messages/history/get -> 200"));
        // the subscription's end: the bank is told, after the SDK has kept its tokens
        until("SUBSCRIBED at the bank", () -> bank.calls().contains("POST settings/subscription-info -> 200"));
        return main;
    }

    /** Starts the service that the last delivery asked the system for, as Android does. */
    protected Service startDelivered() {
        Application app = (Application) context;
        Intent[] next = new Intent[1];
        until("a push service's delivery", () -> (next[0] = shadowOf(app).getNextStartedService()) != null
                && String.valueOf(next[0].getAction()).endsWith("MESSAGING_EVENT"));
        try {
            @SuppressWarnings("unchecked") Class<? extends Service> cls =
                    (Class<? extends Service>) Class.forName(next[0].getComponent().getClassName());
            return Robolectric.buildService(cls, next[0]).create().startCommand(0, 1).get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Whether the message is in the push SDK's database on the device. */
    protected boolean stored(String messageId) {
        for (MessageData m : LocalCache.getInstance(context).messageDao().getAllMessagesRx().blockingGet()) {
            if (m.getMessageId().equals(messageId)) return true;
        }
        return false;
    }

    /** The notification the app shows with that title, or null. */
    protected Notification shown(String title) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            if (title.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)))) return n;
        }
        return null;
    }
}
