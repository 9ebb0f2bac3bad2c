/*
 * Drives the login screen end to end under Robolectric against the harness's bank. It checks the
 * screens shown, the bank's call log and outbox, and the token kept in SessionStore. Most SMS
 * tests start from typeCredentials, tap the login button, wait for VerificationFragment and then
 * type the code the bank last sent. The provider test rebuilds the return trip by hand with a
 * second AuthorizationActivity. The server and button tests check that input gates the buttons or
 * that no request reaches the bank.
 */
package com.beltetro.android.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import app.dialog.ServerSelectDialogFragment;
import app.pincode.PinCodeFragment;
import app.util.ApiConfig;
import app.util.SessionStore;
import com.beltetro.android.R;
import com.beltetro.android.activity.AuthorizationActivity;
import com.beltetro.android.activity.MainScreenActivity;
import com.beltetro.android.host.StartApp;
import dorterex.VerificationRegistrationFragment;
import login.VerificationFragment;
import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Signing in on the login screen: login and password (+ SMS), Sber ID (+ SMS), the server switch. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest extends SignInHarness {

    /**
     * Registers the contract, login and password at the bank before launching, so the login tap
     * meets credentials the bank knows; the returned activity is still the login screen, with both
     * fields filled.
     */
    private Activity typeCredentials() throws Exception {
        registerAtBank(CONTRACT, LOGIN, PASSWORD);
        Activity activity = StartApp.launch();
        type(activity, R.id.login_text_input_edit_text, LOGIN);
        type(activity, R.id.password_text_input_edit_text, PASSWORD);
        return activity;
    }

    @Test
    public void loginAndPasswordOnANewDeviceAskForTheSmsCode() throws Exception {
        Activity activity = typeCredentials();
        // The outbox is counted first so the check below proves exactly one more SMS went out for
        // this login, whatever setup sent before.
        int smsBefore = bank.outbox().size();

        tap(activity, R.id.auth_button);

        untilShown(activity, VerificationFragment.class);
        assertEquals(smsBefore + 1, bank.outbox().size());
        assertTrue(bank.calls().contains("POST auth/users/login -> 200"));
    }

    @Test
    public void theSmsCodeSentAgainAfterTheCountdownConfirmsTheLoginAndLeadsToPinCreation() throws Exception {
        Activity activity = typeCredentials();
        tap(activity, R.id.auth_button);
        untilShown(activity, VerificationFragment.class);
        // The code typed next is whatever the bank sent last, which after this step is the code
        // asked for through the resend link once the countdown ends.
        newCodeAfterTheCountdown(R.string.resend_code_link);

        type(activity, R.id.sms_text_input_edit_text, bank.lastSmsCode());
        tap(activity, R.id.next_button);

        untilShown(activity, PinCodeFragment.class);
        assertTrue(bank.calls().contains("POST auth/users/login/confirm -> 200"));
        // A non-empty access token shows the confirm answer reached the session store, not only
        // the bank's log.
        assertNotEquals("", SessionStore.instance.getAccessToken());
    }

    @Test
    public void aCodeTappedAsTheScreenIsLeftIsNotSent() throws Exception {
        Activity activity = typeCredentials();
        tap(activity, R.id.auth_button);
        untilShown(activity, VerificationFragment.class);
        type(activity, R.id.sms_text_input_edit_text, bank.lastSmsCode());
        tap(activity, R.id.next_button);
        // Leaving right after the tap and then pumping 500 ms checks that a confirm still pending
        // when the screen goes is dropped; the check searches the log's string form, so a confirm
        // with any status fails it.
        leave(activity);
        pump(500);
        assertFalse(bank.calls().toString().contains("POST auth/users/login/confirm"));
    }

    @Test
    public void sberIdLoginComesBackThroughTheRedirectAndIsConfirmedBySms() throws Exception {
        Activity login = StartApp.launch();
        tap(login, R.id.sber_id_button);

        // The provider button must hand off by a VIEW intent whose URI carries the scope, the
        // state and the redirect_uri that the rest of the test reuses.
        Intent sber = nextStarted(login);
        assertEquals(Intent.ACTION_VIEW, sber.getAction());
        Uri authorize = sber.getData();
        assertEquals("openid name birthdate maindoc", authorize.getQueryParameter("scope"));
        // The Sber ID app takes over (the login screen stops), then opens the redirect URI.
        EventBus.getDefault().unregister(login);
        // The state is copied from the authorize URI so the returning screen sees the value it
        // sent, and a fixed authorization code is added.
        Uri redirect = Uri.parse(authorize.getQueryParameter("redirect_uri")).buildUpon()
                .appendQueryParameter("code", "sber-auth-code")
                .appendQueryParameter("state", authorize.getQueryParameter("state")).build();
        // A fresh AuthorizationActivity, given the redirect as its VIEW intent, carries the rest
        // of the flow, so the SMS screen and the main screen are awaited on it rather than on the
        // first instance.
        Activity back = Robolectric.buildActivity(AuthorizationActivity.class, new Intent(Intent.ACTION_VIEW, redirect)).setup().get();

        untilShown(back, VerificationRegistrationFragment.class);
        assertTrue(bank.calls().contains("POST auth/providers/sber/login -> 200"));
        type(back, R.id.auth_editText, bank.lastSmsCode());
        tap(back, R.id.textAuth_checkPassChange);

        nextStarted(back, MainScreenActivity.class);
        assertTrue(bank.calls().contains("POST auth/providers/sber/login/confirm -> 200"));
        assertNotEquals("", SessionStore.instance.getAccessToken());
    }

    @Test
    public void tappingTheLogoSwitchesToTheDevServerWithoutCallingIt() {
        Activity activity = StartApp.launch();
        // The logo tap opens the server picker, which is then found by its fragment tag exactly as
        // registered.
        tap(activity, R.id.logo_image_view);
        until("server dialog", () -> ((androidx.fragment.app.FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentByTag("emailChangeDialog") instanceof ServerSelectDialogFragment);

        tap(activity, R.id.devServerText);

        until("dev server chosen", () -> "http://dev-server.example:9091/api/public/".equals(ApiConfig.INSTANCE.getBaseUrl()));
        // An empty call log shows that choosing a server only changes ApiConfig's base URL and
        // sends no request.
        assertTrue(bank.calls().isEmpty());
    }

    @Test
    public void anEmptyLoginKeepsTheLoginButtonDisabled() {
        Activity activity = StartApp.launch();
        type(activity, R.id.password_text_input_edit_text, PASSWORD);
        // With only the password typed the button stays disabled; typing the login then enables
        // it, so the gate is checked in both directions.
        assertFalse(view(activity, R.id.auth_button).isEnabled());

        type(activity, R.id.login_text_input_edit_text, LOGIN);
        assertTrue(view(activity, R.id.auth_button).isEnabled());
    }

    @Test
    public void aShortSmsCodeKeepsConfirmDisabled() throws Exception {
        Activity activity = typeCredentials();
        tap(activity, R.id.auth_button);
        untilShown(activity, VerificationFragment.class);

        // Three digits keep Next disabled and four enable it, which pins the code's minimum length
        // at four.
        type(activity, R.id.sms_text_input_edit_text, "123");
        assertFalse(view(activity, R.id.next_button).isEnabled());

        type(activity, R.id.sms_text_input_edit_text, "1234");
        assertTrue(view(activity, R.id.next_button).isEnabled());
    }
}
