/*
 * Drives registration by contract number and the recovery of a forgotten login or password through
 * the app's screens, checking each outcome at the bank. contractNumberSent starts from a fresh
 * device and reaches the SMS code screen; the recovery tests first register the client over HTTP
 * with registerAtBank. Where a code is sent again, newCodeAfterTheCountdown advances the main
 * looper past the countdown before pressing the link. Results are read from the bank's call log
 * and outbox, and proved by logging in at the bank with the resulting login and password.
 */
package com.beltetro.android.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import androidx.fragment.app.FragmentActivity;
import app.login2.LoginFragment;
import app.pincode.PinCodeFragment;
import app.registration.RegistrationFragment;
import app.registration2.CreateLoginFragment;
import com.beltetro.android.R;
import com.beltetro.android.host.StartApp;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import passwordrecovery.PasswordRecoveryFragment;
import resetpassword.ResetPasswordFragment;
import ui.verification.VerificationFragment;

/** Registration by contract number, and getting back a forgotten login or password. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest extends SignInHarness {

    /**
     * No client is registered at the bank here. Returns once VerificationFragment is in
     * main_frame, after the contract number has gone to the bank.
     */
    private Activity contractNumberSent() {
        Activity activity = StartApp.launch();
        tap(activity, R.id.register_button);
        untilShown(activity, RegistrationFragment.class);
        type(activity, R.id.contractNumberInput, CONTRACT);
        tap(activity, R.id.submitButton);
        untilShown(activity, VerificationFragment.class);
        return activity;
    }

    @Test
    public void theContractNumberSendsAnSmsCode() {
        contractNumberSent();

        assertTrue(bank.calls().contains("POST auth/contracts/login -> 200"));
        // Exactly one SMS, the code, is sent for the contract number.
        assertEquals(1, bank.outbox().size());
    }

    @Test
    public void theSmsCodeSentAgainAfterTheCountdownAndANewLoginAndPasswordRegisterTheClient() throws Exception {
        Activity activity = contractNumberSent();
        // The link's text id differs between the registration and recovery code screens, so each
        // caller passes its own.
        newCodeAfterTheCountdown(R.string.new_code_link);
        type(activity, R.id.codeEditText, bank.lastSmsCode());
        tap(activity, R.id.nextButton);
        untilShown(activity, CreateLoginFragment.class);
        // The login creation screen is expected to hide the action bar.
        assertFalse("the action bar hidden", ((androidx.appcompat.app.AppCompatActivity) activity).getSupportActionBar().isShowing());

        type(activity, R.id.loginInput, LOGIN);
        // The 1.5 s pauses run the looper and background threads between fields, so the screen
        // finishes with each entry before the next is typed.
        pump(1500);
        type(activity, R.id.passwordInput, PASSWORD);
        pump(1500);
        type(activity, R.id.repeatPasswordInput, PASSWORD);
        // The submit button is enabled only once the screen accepts all three fields. Pressing it
        // earlier would make press fail with "not enabled".
        until("submit enabled", () -> view(activity, R.id.submitButton).isEnabled());
        tap(activity, R.id.submitButton);

        untilShown(activity, PinCodeFragment.class);
        assertTrue(bank.calls().contains("POST user-management/users/registration -> 200"));
        // loginAtBank goes through post, which throws on any status of 400 or more, so a non-null
        // result proves the bank accepts the new pair.
        assertNotNull(loginAtBank(LOGIN, PASSWORD));
    }

    @Test
    public void leavingRightAfterTheCodeIsSentClosesTheScreenWithoutACrash() {
        Activity activity = contractNumberSent();
        // Leaves while the code check started by this tap may still be running, so its answer
        // arrives after the screen is destroyed.
        type(activity, R.id.codeEditText, bank.lastSmsCode());
        tap(activity, R.id.nextButton);
        leave(activity);
        pump(500);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aForgottenLoginIsSentBySms() throws Exception {
        registerAtBank(CONTRACT, LOGIN, PASSWORD);
        Activity activity = StartApp.launch();
        tap(activity, R.id.remember_password_text_view);
        tap(activity, R.id.restore_login_layout);
        // This RegistrationFragment is from the registration package, not the app.registration one
        // the contract-number tests wait for.
        untilShown(activity, registration.RegistrationFragment.class);

        type(activity, R.id.edit_login_edit_text, CONTRACT);
        tap(activity, R.id.next_button);

        untilShown(activity, LoginFragment.class);
        until("login sent dialog", () -> ((FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentByTag("loginSentInfoDialog") != null);
        List<String> sms = bank.outbox();
        // The login is in the latest SMS, and that message ends with it.
        assertTrue(sms.get(sms.size() - 1).endsWith(LOGIN));
    }

    @Test
    public void aForgottenPasswordIsReplacedAfterTheSmsCodeSentAgainAfterTheCountdown() throws Exception {
        registerAtBank(CONTRACT, LOGIN, PASSWORD);
        // Differs from PASSWORD, so logging in with it proves the reset rather than the old
        // password.
        String newPassword = "Nw4pLx8rZ";
        Activity activity = StartApp.launch();
        tap(activity, R.id.remember_password_text_view);
        tap(activity, R.id.restore_password_layout);
        untilShown(activity, app.login.LoginFragment.class);

        type(activity, R.id.edit_login_edit_text, LOGIN);
        tap(activity, R.id.next_layout);
        untilShown(activity, PasswordRecoveryFragment.class);
        newCodeAfterTheCountdown(R.string.resend_code_link);
        // The recovery code screen reuses the edit_login_edit_text id for the code field.
        type(activity, R.id.edit_login_edit_text, bank.lastSmsCode());
        tap(activity, R.id.next_layout);
        untilShown(activity, ResetPasswordFragment.class);
        type(activity, R.id.passwordInput, newPassword);
        pump(1500);
        type(activity, R.id.confirmPasswordInput, newPassword);
        until("submit enabled", () -> view(activity, R.id.submitButton).isEnabled());
        tap(activity, R.id.submitButton);

        untilShown(activity, LoginFragment.class);
        assertTrue(bank.calls().contains("POST user-management/users/password/reset -> 200"));
        assertNotNull(loginAtBank(LOGIN, newPassword));
    }

    @Test
    public void aWrongRecoveryCodeThenTheRightOneOpensTheNewPasswordScreenWithoutACrash() throws Exception {
        registerAtBank(CONTRACT, LOGIN, PASSWORD);
        Activity activity = StartApp.launch();
        tap(activity, R.id.remember_password_text_view);
        tap(activity, R.id.restore_password_layout);
        untilShown(activity, app.login.LoginFragment.class);
        type(activity, R.id.edit_login_edit_text, LOGIN);
        tap(activity, R.id.next_layout);
        untilShown(activity, PasswordRecoveryFragment.class);
        String code = bank.lastSmsCode();

        // Picks a code sure to differ from the real one: if the SMS code is "0000", "1111" is
        // typed; otherwise "0000".
        type(activity, R.id.edit_login_edit_text, code.equals("0000") ? "1111" : "0000");
        tap(activity, R.id.next_layout);
        // Waits on the bank's log for the 400, because the refused code leaves the screen as it
        // was and gives nothing visible to wait for.
        until("wrong code refused", () -> bank.calls().contains("POST auth/users/password/recovery/confirm -> 400"));
        type(activity, R.id.edit_login_edit_text, code);
        tap(activity, R.id.next_layout);
        untilShown(activity, ResetPasswordFragment.class);
        // After 2.5 s more of running, the new password screen must still be the one shown, so
        // nothing pending from the refused code replaced it.
        pump(2500);

        assertEquals(ResetPasswordFragment.class, shown(activity).getClass());
    }
}
