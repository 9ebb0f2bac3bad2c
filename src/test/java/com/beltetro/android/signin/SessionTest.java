/*
 * Checks the signed-in session from the main screen: logout through the menu, the retry after an
 * expired access token, and the stop that a blocked login causes. Each test signs in with the PIN
 * through the harness's mainScreen, then changes the bank's state (expiring tokens, blocking the
 * login) before acting. askToLogOut opens the menu, scrolls its list to the exit row and waits for
 * the confirmation dialog; logOutFromTheMenu then confirms it. Outcomes are read from the bank's
 * ordered call log, from SessionStore, and from the intents the main activity starts.
 */
package com.beltetro.android.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import app.dialog.WebErrorDialog;
import app.login2.LoginFragment;
import app.menu.MenuFragment;
import app.util.SessionStore;
import com.beltetro.android.R;
import com.beltetro.android.activity.AuthorizationActivity;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The signed-in session: logging out, the token refresh on HTTP 410, the antifraud stop. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest extends SignInHarness {

    /** Signs in with the PIN, as on every later start, and returns the main screen it opens. */
    private Activity signedIn() throws Exception {
        return mainScreen();
    }

    /** On Main → More, taps "Exit" and confirms in the dialog. */
    private void logOutFromTheMenu(Activity main) {
        askToLogOut(main);
        tap(main, R.id.logout_button);
    }

    /** On Main → More, taps "Exit": the logout question shows. */
    private void askToLogOut(Activity main) {
        tap(main, R.id.more_item);
        until("menu", () -> ((FragmentActivity) main).getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof MenuFragment);
        RecyclerView rows = view(main, R.id.recycler_view);
        // The exit row sits at adapter position 6. Scrolling there and idling the looper lays it
        // out, so its view holder exists before it is pressed.
        rows.scrollToPosition(6);
        shadowOf(Looper.getMainLooper()).idle();
        until("exit row", () -> rows.findViewHolderForAdapterPosition(6) != null);
        press(rows.findViewHolderForAdapterPosition(6).itemView);
        // The logout question is the fragment tagged "MenuFragment", not the menu screen in
        // content_frame.
        until("logout dialog", () -> ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("MenuFragment") != null);
    }

    private void untilCalled(String call) {
        until(call, () -> bank.calls().contains(call));
    }

    @Test
    public void logoutEndsTheSessionAtTheBankAndOpensLogin() throws Exception {
        Activity main = signedIn();
        String deviceToken = SessionStore.instance.getDeviceToken();

        logOutFromTheMenu(main);

        nextStarted(main, AuthorizationActivity.class);
        untilCalled("POST user-management/users/logout -> 200");
        // A refresh with the old device token now gets 410 from the bank, showing the session
        // ended at the bank and not only on the device.
        assertEquals(410, status("auth/tokens/refresh-token/refresh", "{\"token\":\"" + deviceToken + "\"}", null));
    }

    @Test
    public void theLogoutQuestionClosesWhenTheDeviceTurnsAndTheSessionStays() throws Exception {
        Activity main = signedIn();
        askToLogOut(main);
        // rotate rebuilds the activity from its saved state. The question must not come back, and
        // no logout may have been sent.
        FragmentActivity turned = rotate((FragmentActivity) main);
        assertNull(turned.getSupportFragmentManager().findFragmentByTag("MenuFragment"));
        assertFalse(bank.calls().contains("POST user-management/users/logout -> 200"));
    }

    @Test
    public void anExpiredAccessTokenIsRefreshedAndTheCallRetried() throws Exception {
        Activity main = signedIn();
        String expiredToken = SessionStore.instance.getAccessToken();
        // The bank answers the next authorised call with 410. The app is expected to refresh the
        // token and then repeat that call.
        bank.expireAccessTokens();

        logOutFromTheMenu(main);

        untilCalled("POST user-management/users/logout -> 200");
        List<String> calls = bank.calls();
        int expired = calls.indexOf("POST user-management/users/logout -> 410");
        int refreshed = calls.indexOf("POST auth/tokens/refresh-token/refresh -> 200");
        // indexOf finds first occurrences, so the order must be logout 410, then refresh 200, then
        // logout 200. For example, positions 5, 6 and 7 pass, while a refresh at 4 fails. The
        // message prints the whole log.
        assertTrue(calls.toString(), expired >= 0 && refreshed > expired
                && calls.indexOf("POST user-management/users/logout -> 200") > refreshed);
        assertNotEquals(expiredToken, SessionStore.instance.getAccessToken());
    }

    @Test
    public void anAntifraudStopWipesTheSessionAndShowsItsMessageOnLogin() throws Exception {
        Activity main = signedIn();
        // With the login blocked, the bank answers the logout with 403.
        bank.blockLogin(LOGIN);

        logOutFromTheMenu(main);

        Intent[] stopped = new Intent[1];
        // Other activity starts may come first, so each poll takes the next started intent until
        // one carries the antifraud_session_abort extra.
        until("login with the antifraud flag", () -> {
            Intent i = shadowOf(main).getNextStartedActivity();
            if (i != null && i.hasExtra("antifraud_session_abort")) stopped[0] = i;
            return stopped[0] != null;
        });
        assertTrue(bank.calls().contains("POST user-management/users/logout -> 403"));
        assertEquals("", SessionStore.instance.getAccessToken());
        // The login activity is built from that very intent, so its extras reach LoginFragment,
        // which then shows its WebErrorDialog.
        Activity login = Robolectric.buildActivity(AuthorizationActivity.class, stopped[0]).setup().get();
        untilShown(login, LoginFragment.class);
        until("antifraud dialog", () -> ((FragmentActivity) login).getSupportFragmentManager()
                .findFragmentByTag("emailChangeDialog") instanceof WebErrorDialog);
        // The message shown comes from the intent's error_string extra.
        assertEquals("Сессия прервана службой безопасности", stopped[0].getStringExtra("error_string"));
    }
}
