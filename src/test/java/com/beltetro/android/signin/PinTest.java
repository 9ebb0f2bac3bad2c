/*
 * Drives the PIN and fingerprint flows end to end under Robolectric, against the harness's bank
 * server on loopback. Onboarding tests reach PIN creation through pinCreation, which registers at
 * the bank and then enters the login, password and SMS code. They press the five creation keys
 * twice, then check which screen follows and what the preferences hold. Without the fingerprint
 * shadow set up, the repeated PIN leads straight to the push offer; with it, FingerprintFragment
 * comes first. Later-start tests either write a session and encrypted PIN directly or replay the
 * fingerprint onboarding, then launch again and sign in with the PIN or the sensor.
 */
package com.beltetro.android.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import androidx.fragment.app.FragmentActivity;
import app.auth.EnterPinFragment;
import app.fingerprint2.FingerprintFragment;
import app.login2.LoginFragment;
import app.presenter.PushNotificationsFragment;
import app.util.SessionStore;
import app.util.TokenCrypto;
import com.beltetro.android.R;
import com.beltetro.android.activity.MainScreenActivity;
import com.beltetro.android.host.StartApp;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

/** The PIN and the fingerprint: creating them during onboarding and signing in with them. */
@RunWith(RobolectricTestRunner.class)
public class PinTest extends SignInHarness {

    /**
     * Pressed in this order these keys spell PIN. The creation screen and the sign-in screen give
     * the same digits different ids, hence two arrays.
     */
    private static final int[] CREATE_KEYS = {R.id.one_button, R.id.two_button, R.id.three_button, R.id.four_button, R.id.five_button};
    private static final int[] ENTER_KEYS = {R.id.one, R.id.two, R.id.three, R.id.four, R.id.five};

    /**
     * Declares fingerprint support and a detected sensor with one enrolled finger. It must run
     * before the app is launched so the app offers fingerprint login. The returned shadow lets a
     * test succeed an authentication or change the finger count later.
     */
    private ShadowFingerprintManager fingerprintSensorWithOneFinger() {
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        ShadowFingerprintManager sensor = Shadow.extract(context.getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
        return sensor;
    }

    /** The PIN creation screen, reached as a new user does: login, password, SMS code. */
    private Activity pinCreation() throws Exception {
        // The client must exist at the bank before launch, or the login and password typed next
        // are refused.
        registerAtBank(CONTRACT, LOGIN, PASSWORD);
        Activity activity = StartApp.launch();
        type(activity, R.id.login_text_input_edit_text, LOGIN);
        type(activity, R.id.password_text_input_edit_text, PASSWORD);
        tap(activity, R.id.auth_button);
        untilShown(activity, login.VerificationFragment.class);
        // Read from the bank's outbox only after the login step has made it send the SMS, so it is
        // the code just issued.
        type(activity, R.id.sms_text_input_edit_text, bank.lastSmsCode());
        tap(activity, R.id.next_button);
        untilShown(activity, app.pincode.PinCodeFragment.class);
        return activity;
    }

    /**
     * Both entries happen on the same screen. Only the title switching to repeat_pin_code shows
     * that the first entry was taken, so the second series of presses must wait for it.
     */
    private static void untilAskedToRepeat(Activity activity) {
        until("repeat the PIN", () -> activity.getString(R.string.repeat_pin_code).contentEquals(activity.getTitle()));
    }

    /**
     * Each tap waits until its key can be pressed, so a key covered by a loader holds the loop up
     * to WAIT_MS and then fails, rather than being skipped.
     */
    private static void press(Activity activity, int[] keys) {
        for (int key : keys) tap(activity, key);
    }

    @Test
    public void aPinEnteredTwiceIsStoredEncryptedAndThePushOfferFollows() throws Exception {
        Activity activity = pinCreation();

        press(activity, CREATE_KEYS);
        tap(activity, R.id.remove_relative_layout); // while the fifth dot shows, delete changes nothing
        untilAskedToRepeat(activity);
        press(activity, CREATE_KEYS);

        untilShown(activity, PushNotificationsFragment.class);
        // The stored value must not hold the plain digits, yet must decrypt back to them with the
        // same key type that savePin uses.
        String stored = prefs().getString("pin", "");
        assertFalse(stored.contains(PIN));
        assertEquals(PIN, TokenCrypto.instance.decryptPin(stored, TokenCrypto.TokenType.PIN, context));
    }

    @Test
    public void leavingRightAfterTheFifthDigitClosesTheScreenWithoutACrash() throws Exception {
        Activity activity = pinCreation();
        press(activity, CREATE_KEYS);
        // leave pauses, stops and destroys the activity right after the fifth digit, while
        // handling of that digit may still be pending. The pump then runs the looper so any
        // delayed work meets the destroyed screen.
        leave(activity);
        pump(500);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void differentPinsAreExplainedAndThePinIsCreatedAgain() throws Exception {
        Activity activity = pinCreation();
        press(activity, CREATE_KEYS);
        untilAskedToRepeat(activity);
        // The reverse, 54321, matches the first entry only in the middle digit, so the screen sees
        // a mismatch.
        press(activity, new int[] {R.id.five_button, R.id.four_button, R.id.three_button, R.id.two_button, R.id.one_button});

        // OK on the mismatch dialog sends the screen back to the first entry, so the whole
        // create-and-repeat sequence runs again.
        answer(activity.getString(android.R.string.ok));
        press(activity, CREATE_KEYS);
        untilAskedToRepeat(activity);
        press(activity, CREATE_KEYS);

        untilShown(activity, PushNotificationsFragment.class);
        assertEquals(PIN, TokenCrypto.instance.decryptPin(prefs().getString("pin", ""), TokenCrypto.TokenType.PIN, context));
    }

    /** Fingerprint login turned on as a new user does it: the PIN twice, then the finger at the offer. */
    private Activity fingerprintTurnedOn(ShadowFingerprintManager sensor) throws Exception {
        Activity activity = pinCreation();
        press(activity, CREATE_KEYS);
        untilAskedToRepeat(activity);
        press(activity, CREATE_KEYS);
        // With the sensor set up, the fingerprint offer sits between the repeated PIN and the push
        // offer.
        untilShown(activity, FingerprintFragment.class);

        // The shadow reports success to the authentication that the shown FingerprintFragment
        // started.
        sensor.authenticationSucceeds();

        untilShown(activity, PushNotificationsFragment.class);
        return activity;
    }

    @Test
    public void aRecognisedFingerTurnsOnFingerprintLogin() throws Exception {
        fingerprintTurnedOn(fingerprintSensorWithOneFinger());
        // The default is false, so an absent key fails the assertion just as a false one does.
        assertTrue(prefs().getBoolean("useTouch", false));
    }

    @Test
    public void allowingPushIsSavedAndOpensTheMainScreen() throws Exception {
        Activity activity = pinCreation();
        press(activity, CREATE_KEYS);
        untilAskedToRepeat(activity);
        press(activity, CREATE_KEYS);
        untilShown(activity, PushNotificationsFragment.class);

        tap(activity, R.id.allow_push_button);

        // Other activity starts are skipped until one of MainScreenActivity shows up.
        nextStarted(activity, MainScreenActivity.class);
        assertTrue(prefs().getBoolean("PUSH_NOTIFICATIONS", false));
    }

    @Test
    public void theRightPinRefreshesTheSessionAndOpensTheMainScreen() throws Exception {
        // Session and encrypted PIN are written straight to the device, so the launch opens
        // EnterPinFragment instead of login.
        registeredWithSession();
        savePin(PIN);
        Activity activity = StartApp.launch();
        untilShown(activity, EnterPinFragment.class);

        press(activity, ENTER_KEYS);

        nextStarted(activity, MainScreenActivity.class);
        // The bank logs each request as "METHOD path -> status". The PIN sign-in is expected to
        // refresh the device token.
        assertTrue(bank.calls().contains("POST auth/tokens/device-token/refresh -> 200"));
    }

    /** The app's next start after the onboarding with the finger, with that many fingers then on the phone. */
    private Activity laterStart(ShadowFingerprintManager sensor, int fingers) throws Exception {
        Activity onboarding = fingerprintTurnedOn(sensor);
        tap(onboarding, R.id.allow_push_button);
        nextStarted(onboarding, MainScreenActivity.class);
        // Changing the enrolled count after onboarding models the user adding or removing fingers
        // before the next start.
        sensor.setDefaultFingerprints(fingers);
        return StartApp.launch();
    }

    /** The app's next start after the onboarding with the finger: the PIN screen with the fingerprint dialog over it. */
    private Activity laterStartWithFingerprint(ShadowFingerprintManager sensor) throws Exception {
        Activity activity = laterStart(sensor, 1);
        // The dialog is looked up by its tag rather than in main_frame, because it shows over the
        // PIN screen.
        until("fingerprint dialog", () -> ((FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentByTag("myFragment") instanceof FingerprintFragment);
        return activity;
    }

    @Test
    public void aRecognisedFingerOnThePinScreenOpensTheMainScreen() throws Exception {
        ShadowFingerprintManager sensor = fingerprintSensorWithOneFinger();
        Activity activity = laterStartWithFingerprint(sensor);
        sensor.authenticationSucceeds();

        nextStarted(activity, MainScreenActivity.class);
        assertTrue(bank.calls().contains("POST auth/tokens/device-token/refresh -> 200"));
    }

    @Test
    public void cancellingTheFingerprintDialogLeavesThePinToOpenTheMainScreen() throws Exception {
        Activity activity = laterStartWithFingerprint(fingerprintSensorWithOneFinger());

        // Presses the cancel text on the topmost window that shows it, closing the dialog and
        // leaving the PIN keys pressable.
        answer(activity.getString(R.string.fingerprint_cancel));
        press(activity, ENTER_KEYS);

        nextStarted(activity, MainScreenActivity.class);
        assertTrue(bank.calls().contains("POST auth/tokens/device-token/refresh -> 200"));
    }

    @Test
    public void aStartWithNoFingerLeftOnThePhoneSaysSoAndThePinOpensTheMainScreen() throws Exception {
        // With zero fingers on the phone the app shows a notice instead of the fingerprint dialog;
        // it is closed by its dialog_close text.
        Activity activity = laterStart(fingerprintSensorWithOneFinger(), 0);

        answer(activity.getString(R.string.dialog_close));
        press(activity, ENTER_KEYS);

        nextStarted(activity, MainScreenActivity.class);
    }

    @Test
    public void threeWrongPinsWipeTheSessionAndGoBackToLogin() throws Exception {
        registeredWithSession();
        savePin(PIN);
        Activity activity = StartApp.launch();
        untilShown(activity, EnterPinFragment.class);
        // Five presses of key one make 11111, which differs from PIN.
        int[] wrong = {R.id.one, R.id.one, R.id.one, R.id.one, R.id.one};

        press(activity, wrong);
        press(activity, wrong);
        // Two wrong entries leave the PIN screen up. The third is the limit set by the counter of
        // 3 that saveSession writes.
        assertEquals(EnterPinFragment.class, shown(activity).getClass());
        press(activity, wrong);

        untilShown(activity, LoginFragment.class);
        // The session is wiped: access token empty, the pin key removed, and no refresh call ever
        // reached the bank.
        assertEquals("", SessionStore.instance.getAccessToken());
        assertFalse(prefs().contains("pin"));
        assertTrue(bank.calls().stream().noneMatch(c -> c.contains("refresh")));
    }
}
