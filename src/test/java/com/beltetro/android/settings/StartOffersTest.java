/*
 * Covers what the app asks on the first start after sign-in. The push offer stores its answer in
 * preferences. Onboarding and the main screen both request the notification permission with code
 * 22. The antifraud consent requests DEVICE_DATA with code 10, and once those permissions are
 * granted, a later request carries them in the Mobile-Sdk-Data header. The onboarding test walks
 * the whole registration: login, SMS code, PIN twice, then the push offer.
 */
package com.beltetro.android.settings;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import app.pincode.PinCodeFragment;
import app.presenter.PushNotificationsFragment;
import com.beltetro.android.R;
import com.beltetro.android.activity.MainScreenActivity;
import com.beltetro.android.host.StartApp;
import com.beltetro.android.view.authorization_registration.use_push.UsePushActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

/** What the main screen asks on the first start: the push offer (F05), the antifraud consent (F16), the notification permission (F19). */
@RunWith(RobolectricTestRunner.class)
public class StartOffersTest extends MoreHarness {

    /**
     * Order matters, since assertArrayEquals compares the requested permissions in this order.
     */
    private static final String[] DEVICE_DATA = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_PHONE_NUMBERS,
            Manifest.permission.READ_CONTACTS, Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_CONNECT};
    /** How the device data reports a granted permission. */
    private static final int PERMISSION_GRANTED = 3;

    @Test
    public void thePushOfferKeepsTheAnswer() throws Exception {
        UsePushActivity offer = open(mainScreen(), UsePushActivity.class);
        tap(offer, R.id.allow_push_button);
        until("the offer to close", offer::isFinishing);
        // Allowing push stores true; the default of false makes a missing key fail.
        assertTrue(prefs().getBoolean("PUSH_NOTIFICATIONS", false));
    }

    @Test
    public void theNotificationPermissionIsAskedInOnboardingAndOnTheMainScreen() throws Exception {
        registerAtBank(CONTRACT, LOGIN, PASSWORD);
        Activity start = StartApp.launch();
        type(start, R.id.login_text_input_edit_text, LOGIN);
        type(start, R.id.password_text_input_edit_text, PASSWORD);
        tap(start, R.id.auth_button);
        untilShown(start, login.VerificationFragment.class);
        // The SMS code is read from what the bank last sent.
        type(start, R.id.sms_text_input_edit_text, bank.lastSmsCode());
        tap(start, R.id.next_button);
        untilShown(start, PinCodeFragment.class);
        int[] keys = {R.id.one_button, R.id.two_button, R.id.three_button, R.id.four_button, R.id.five_button};
        for (int key : keys) tap(start, key);
        // The PIN screen retitles itself for the second entry, so both rounds tap the same five
        // keys.
        until("repeat the PIN", () -> start.getString(R.string.repeat_pin_code).contentEquals(start.getTitle()));
        for (int key : keys) tap(start, key);
        untilShown(start, PushNotificationsFragment.class);
        // The permission is already requested while the push offer is showing.
        assertNotificationsAsked(start);

        // Allowing push moves on to the main screen, which is then built from the intent that
        // onboarding started.
        tap(start, R.id.allow_push_button);
        // the main screen asks as it shows, before its antifraud consent is answered (which asks for more)
        assertNotificationsAsked(org.robolectric.Robolectric.buildActivity(MainScreenActivity.class,
                nextStarted(start, MainScreenActivity.class)).setup().get());
    }

    private static void assertNotificationsAsked(Activity activity) {
        PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // The notification request uses code 22 and asks for nothing else.
        assertEquals(22, asked.requestCode);
        assertArrayEquals(new String[] {Manifest.permission.POST_NOTIFICATIONS}, asked.requestedPermissions);
    }

    @Test
    public void theAntifraudConsentAsksThePermissionsAndRequestsCarryTheDeviceData() throws Exception {
        Activity main = mainScreen();
        // the main screen asked for the consent first, and it was answered with OK (SignInHarness.open)
        until("the permissions asked", () -> shadowOf(main).getLastRequestedPermission().requestCode == 10);
        assertArrayEquals(DEVICE_DATA, shadowOf(main).getLastRequestedPermission().requestedPermissions);
        // The default is true, so this passes only if false was actually stored.
        assertFalse(prefs().getBoolean("antifraud_permission", true));

        // Before any permission is granted, the header carries no phone number field.
        assertFalse(bank.lastHeader("Mobile-Sdk-Data").contains("\"PhoneNumber\""));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(DEVICE_DATA);
        // Insurance sends a log request, which gives a fresh header to inspect after the grant.
        tapMoreRow(main, 4);
        untilServed("POST logging/logs -> 200", 1);
        JsonObject device = JsonParser.parseString(bank.lastHeader("Mobile-Sdk-Data")).getAsJsonObject();
        assertTrue(device.has("PhoneNumber"));
        // Granted permissions are reported as PERMISSION_GRANTED in the header's Permissions
        // object.
        assertEquals(PERMISSION_GRANTED, device.getAsJsonObject("Permissions").get("READ_PHONE_STATE").getAsInt());
    }
}
