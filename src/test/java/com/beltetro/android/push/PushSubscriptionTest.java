package com.beltetro.android.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.widget.CompoundButton;
import androidx.recyclerview.widget.RecyclerView;
import app.push.ServerConfig;
import app.push.WingsPushManager;
import com.beltetro.android.R;
import com.beltetro.android.activity.MainScreenActivity;
import com.beltetro.android.host.StartApp;
import com.beltetro.android.view.settings.SettingsActivity;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import ru.elletra.push.sdk.api.IServerData;
import ru.elletra.push.sdk.api.response.ApiResponse;
import ru.elletra.push.sdk.model.WingsPushSDK;

/** F04, F03 and G07: the push subscription kept in step with the app's switch and the system's. */
@RunWith(RobolectricTestRunner.class)
public class PushSubscriptionTest extends PushHarness {

    /** F04 / G07: the main screen's start subscribes (push on) and tells the bank SUBSCRIBED. */
    @Test
    public void mainScreenSubscribesWhenPushIsOn() throws Exception {
        pushSwitch(true);
        mainScreen();
        until("SUBSCRIBED at the bank", () -> bank.calls().contains("POST settings/subscription-info -> 200"));
        assertTrue(bank.push.subscriberOf(CLIENT).tokens().get(0).startsWith("google:"));
    }

    /** F04: with the system's notifications off, the next start unsubscribes, though push is on. */
    @Test
    public void mainScreenUnsubscribesWhenNotificationsAreOff() throws Exception {
        subscribed();
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        shadowOf(nm).setNotificationsEnabled(false);
        Robolectric.buildActivity(MainScreenActivity.class).setup();
        until("unsubscribed at the push server", () -> bank.push.subscriberOf(CLIENT) == null);
    }

    /** Subscribed, More → Settings, once its push switch shows on and its own check has told the bank. */
    private Activity pushSettings() throws Exception {
        Activity main = subscribed();
        tap(main, R.id.more_item);
        RecyclerView menu = view(main, R.id.recycler_view);
        until("the menu's rows", () -> menu.findViewHolderForAdapterPosition(5) != null);
        press(menu.findViewHolderForAdapterPosition(5).itemView);
        Activity settings = open(main, SettingsActivity.class);
        CompoundButton push = view(settings, R.id.push_switch);
        until("the switch on", () -> push.isChecked() && push.isEnabled());
        until("the Settings' own check told the bank", () -> subscriptionInfos() == 2);
        return settings;
    }

    /** F03: the Settings switch turns push off after its confirmation. */
    @Test
    public void settingsSwitchUnsubscribesAfterConfirmation() throws Exception {
        Activity settings = pushSettings();
        tap(settings, R.id.push_switch);
        tap(settings, R.id.yes);
        until("unsubscribed at the push server", () -> bank.push.subscriberOf(CLIENT) == null);
        until("push stored as off", () -> !prefs().getBoolean("PUSH_NOTIFICATIONS", true));
    }

    /** F03: the confirmation still open when the device turns closes, and the screen comes back. */
    @Test
    public void theConfirmationClosesWhenTheDeviceTurns() throws Exception {
        Activity settings = pushSettings();
        tap(settings, R.id.push_switch);
        SettingsActivity turned = rotate((SettingsActivity) settings);
        assertNull(turned.getSupportFragmentManager().findFragmentByTag("pushUnsubscribeDialog"));
        assertNotNull(view(turned, R.id.push_switch));
    }

    /** F03: "No" in the confirmation keeps push on: the next message is shown, the next start keeps the subscription. */
    @Test
    public void answeringNoKeepsPushOn() throws Exception {
        Activity settings = pushSettings();
        tap(settings, R.id.push_switch);
        tap(settings, R.id.no);
        CompoundButton push = view(settings, R.id.push_switch);
        until("the switch on again", () -> push.isChecked() && push.isEnabled());

        String id = bank.push.send(CLIENT, "google", "Payment due", "Pay by Friday", null, null);
        startDelivered();
        until("delivered at the server", () -> bank.push.message(id).statuses.contains("Delivered"));
        assertNotNull("shown", shown("Payment due"));

        signInWithPin(StartApp.launch()); // the app's next start
        until("the next start's subscription state at the bank", () -> subscriptionInfos() == 3);
        assertFalse(bank.push.calls().stream().anyMatch(c -> c.startsWith("DELETE unsubscribe")));
        assertNotNull(bank.push.subscriberOf(CLIENT));
    }

    /** F03: push off with "Yes", then on again: subscribed, SUBSCRIBED told, "Push enabled" shown; the next start keeps it. */
    @Test
    public void pushOnAgainAfterTurningItOff() throws Exception {
        Activity settings = pushSettings();
        tap(settings, R.id.push_switch);
        tap(settings, R.id.yes);
        CompoundButton push = view(settings, R.id.push_switch);
        until("UNSUBSCRIBED at the bank", () -> "UNSUBSCRIBED".equals(toldState())
                && !push.isChecked() && push.isEnabled());
        assertNull(bank.push.subscriberOf(CLIENT));

        tap(settings, R.id.push_switch);
        until("SUBSCRIBED at the bank", () -> "SUBSCRIBED".equals(toldState())
                && push.isChecked() && push.isEnabled());
        assertNotNull(bank.push.subscriberOf(CLIENT));
        assertNotNull("the message", find(view(settings, R.id.success_info_message_layout), settings.getString(R.string.push_enabled)));

        long told = subscriptionInfos();
        signInWithPin(StartApp.launch()); // the app's next start
        until("the next start's subscription state at the bank", () -> subscriptionInfos() == told + 1);
        assertEquals("SUBSCRIBED", toldState());
        assertTrue("push stored as on", prefs().getBoolean("PUSH_NOTIFICATIONS", false));
        assertEquals(1, bank.push.calls().stream().filter(c -> c.startsWith("DELETE unsubscribe")).count());
        assertNotNull(bank.push.subscriberOf(CLIENT));
    }

    /**
     * G07: the SDK's subscriber calls reach the server; wrong Basic credentials and a wrong
     * signature are refused, and the SDK reports the failure.
     */
    @Test
    public void subscriberCallsAndRefusals() throws Exception {
        subscribed();
        WingsPushSDK sdk = WingsPushManager.INSTANCE.getSdk(context);
        TreeMap<String, String> attributes = new TreeMap<>();
        attributes.put("segment", "retail");
        assertTrue(answer(cb -> sdk.updateSubscriberInfo(attributes, cb)).isSuccess());
        assertEquals("retail", bank.push.subscriberOf(CLIENT).attributes().get("segment"));
        assertTrue(answer(sdk::getSubscriberInfo).getMessage().contains("retail"));

        sdk.setServerData(new WrongPassword());
        assertFalse(answer(sdk::getSubscriberInfo).isSuccess());

        sdk.setServerData(new ServerConfig());
        context.getSharedPreferences("wcs_request_signer", Context.MODE_PRIVATE).edit().clear().commit();
        java.lang.reflect.Field signers = ru.elletra.push.sdk.keystore.RequestSigner.class.getDeclaredField("instances");
        signers.setAccessible(true);
        ((java.util.Map<?, ?>) signers.get(null)).clear();
        assertFalse(answer(sdk::getSubscriberInfo).isSuccess());
    }

    /** G07: the SDK's public unsubscribe with a client, signed with the client as its note, is accepted. */
    @Test
    public void sdkUnsubscribeWithAClient() throws Exception {
        subscribed();
        WingsPushSDK sdk = WingsPushManager.INSTANCE.getSdk(context);
        assertTrue(answer(cb -> sdk.unsubscribe(CLIENT, cb)).isSuccess());
        assertNull(bank.push.subscriberOf(CLIENT));
    }

    /** How often the app has told the bank the device's subscription state. */
    private long subscriptionInfos() {
        return bank.calls().stream().filter("POST settings/subscription-info -> 200"::equals).count();
    }

    /** The subscription state the app last told the bank. */
    private String toldState() {
        com.google.gson.JsonObject body = bank.lastBody("POST settings/subscription-info");
        return body == null ? null : body.get("subscriptionStatus").getAsString();
    }

    private static ApiResponse answer(java.util.function.Consumer<ru.elletra.push.sdk.api.response.ApiCallback> call) {
        AtomicReference<ApiResponse> got = new AtomicReference<>();
        call.accept(got::set);
        until("the SDK's answer", () -> got.get() != null);
        return got.get();
    }

    private static final class WrongPassword implements IServerData {
        private final ServerConfig config = new ServerConfig();

        public String getServerUrl() { return config.getServerUrl(); }
        public String getServerLogin() { return config.getServerLogin(); }
        public String getServerPassword() { return "wrong"; }
        public String getLogsUrl() { return config.getLogsUrl(); }
        public String getAppVersion() { return config.getAppVersion(); }
    }
}
