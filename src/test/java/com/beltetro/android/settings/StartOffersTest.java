package com.beltetro.android.settings;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import androidx.fragment.app.FragmentActivity;
import app.dialog.AntifraudDialog;
import com.beltetro.android.R;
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
        assertTrue(prefs().getBoolean("PUSH_NOTIFICATIONS", false));
    }

    @Test
    public void theNotificationPermissionIsAskedOnTheMainScreenAndInThePushOffer() throws Exception {
        Activity main = mainScreen();
        PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(22, asked.requestCode);
        assertArrayEquals(new String[] {Manifest.permission.POST_NOTIFICATIONS}, asked.requestedPermissions);
        UsePushActivity offer = open(main, UsePushActivity.class);
        assertArrayEquals(new String[] {Manifest.permission.POST_NOTIFICATIONS}, shadowOf(offer).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void theAntifraudConsentAsksThePermissionsAndRequestsCarryTheDeviceData() throws Exception {
        Activity main = mainScreen();
        until("the antifraud dialog", () -> ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("tag") instanceof AntifraudDialog);
        tap(main, R.id.okButton);
        until("the permissions asked", () -> shadowOf(main).getLastRequestedPermission().requestCode == 10);
        assertArrayEquals(DEVICE_DATA, shadowOf(main).getLastRequestedPermission().requestedPermissions);
        assertFalse(prefs().getBoolean("antifraud_permission", true));

        assertFalse(bank.lastHeader("Mobile-Sdk-Data").contains("\"PhoneNumber\""));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(DEVICE_DATA);
        tapMoreRow(main, 4);
        untilServed("POST logging/logs -> 200", 1);
        JsonObject device = JsonParser.parseString(bank.lastHeader("Mobile-Sdk-Data")).getAsJsonObject();
        assertTrue(device.has("PhoneNumber"));
        assertEquals(PERMISSION_GRANTED, device.getAsJsonObject("Permissions").get("READ_PHONE_STATE").getAsInt());
    }
}
