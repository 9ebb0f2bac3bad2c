/*
 * Checks the account connection requested by an incoming link. The link is resolved against the
 * app's own intent filters and started in the sign-in activity. It is then carried through the PIN
 * and the main screen to the connection screen. The result goes back by starting a view intent
 * whose URI ends in success or failed. The token in the link must reappear in that URI and in the
 * record the bank keeps. Both tests share openedBySbpay, which needs a registered session and a
 * saved PIN before the link arrives.
 */
package com.beltetro.android.qr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import com.beltetro.android.R;
import com.beltetro.android.activity.AuthorizationActivity;
import com.beltetro.android.activity.MainScreenActivity;
import com.beltetro.android.view.transfers.connecting_sbpay_account.ConnectingSbpayAccountActivity;
import com.google.gson.JsonObject;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** E14: SBPay asks, by a link, to connect an account; the user signs in and connects one. */
@RunWith(RobolectricTestRunner.class)
public class SbpayTest extends QrHarness {

    /**
     * Appears in the incoming link, in both result URIs and in the bank's record, which ties the
     * three together.
     */
    private static final String TOKEN = "ti-5f3a9c";

    /** The SBPay link as Android delivers it: to the activity whose filter takes it, then the PIN and the main screen. */
    private ConnectingSbpayAccountActivity openedBySbpay() throws Exception {
        registeredWithSession();
        savePin(PIN);
        android.content.ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // Sets a device id only when none is present, so an id already in place is kept.
        if (Settings.Secure.getString(resolver, Settings.Secure.ANDROID_ID) == null) {
            Settings.Secure.putString(resolver, Settings.Secure.ANDROID_ID, "5eb3a1d2c4f60718");
        }
        // Restricting the intent to this package means only this app's filters are matched, and
        // the browsable category matches a link opened from a browser.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.bank.example/tokenIntent/" + TOKEN))
                .addCategory(Intent.CATEGORY_BROWSABLE).setPackage(context.getPackageName());
        List<ResolveInfo> takers = context.getPackageManager().queryIntentActivities(link, 0);
        // Exactly one activity must take the link, and it must be the sign-in activity rather than
        // the connection screen itself.
        assertEquals(1, takers.size());
        assertEquals(AuthorizationActivity.class.getName(), takers.get(0).activityInfo.name);
        Activity start = Robolectric.buildActivity(AuthorizationActivity.class, link).setup().get();
        // Runs the work the activity posted during setup so the PIN fragment can appear.
        shadowOf(Looper.getMainLooper()).idle();
        untilShown(start, app.auth.EnterPinFragment.class);
        for (int key : new int[] {R.id.one, R.id.two, R.id.three, R.id.four, R.id.five}) tap(start, key);
        // After the PIN, the sign-in activity starts the main screen, which in turn starts the
        // connection screen.
        Activity main = next(start, MainScreenActivity.class);
        return next(main, ConnectingSbpayAccountActivity.class);
    }

    @Test
    public void connectsTheChosenAccountAndReportsSuccessToSbpay() throws Exception {
        ConnectingSbpayAccountActivity connect = openedBySbpay();
        pickAccount(connect, R.id.select_account_view, 1);
        tap(connect, R.id.allow_personal_data_check_box);
        tap(connect, R.id.allow_sbp_condition_check_box);
        tap(connect, R.id.connect_account_button);

        // Connecting hands the result back by starting a view intent rather than by returning an
        // activity result.
        Intent back = nextStarted(connect);
        assertEquals(Intent.ACTION_VIEW, back.getAction());
        assertEquals("sbpay://tokenIntent/" + TOKEN + "/success", back.getDataString());
        // The first entry of the bank's list must hold the token and the chosen account's dossier
        // number.
        JsonObject registered = bankData("qr").getAsJsonObject().getAsJsonArray("sbpay").get(0).getAsJsonObject();
        assertEquals(TOKEN, registered.get("tokenIntentId").getAsString());
        assertEquals(CARD, registered.get("dossierNumber").getAsString());
    }

    @Test
    public void connectingNeedsBothConsentsAndCancelReportsFailure() throws Exception {
        ConnectingSbpayAccountActivity connect = openedBySbpay();
        // The connect button needs an account and both consents; each step below adds one
        // condition, and unticking personal data disables it again.
        assertFalse("nothing chosen yet", view(connect, R.id.connect_account_button).isEnabled());
        pickAccount(connect, R.id.select_account_view, 0);
        assertFalse(view(connect, R.id.connect_account_button).isEnabled());
        tap(connect, R.id.allow_personal_data_check_box);
        assertFalse(view(connect, R.id.connect_account_button).isEnabled());
        tap(connect, R.id.allow_sbp_condition_check_box);
        assertTrue(view(connect, R.id.connect_account_button).isEnabled());
        tap(connect, R.id.allow_personal_data_check_box);
        assertFalse(view(connect, R.id.connect_account_button).isEnabled());

        tap(connect, R.id.cancel_button);
        assertEquals("sbpay://tokenIntent/" + TOKEN + "/failed", nextStarted(connect).getDataString());
        assertTrue(connect.isFinishing());
        // Cancelling reports failure and leaves the bank's data with no entry list for this
        // service.
        assertFalse(bankData("qr").getAsJsonObject().has("sbpay"));
    }
}
