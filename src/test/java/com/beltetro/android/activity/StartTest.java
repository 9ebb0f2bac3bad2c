/*
 * Launches the app's entry activity under Robolectric and checks which fragment sits in
 * main_frame. It expects the login form when nothing is stored, and PIN entry once a session and
 * an encrypted PIN are saved. The keystore provider is installed before each test, ahead of any
 * encryption.
 */
package com.beltetro.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import app.auth.EnterPinFragment;
import app.util.AppUtils;
import app.util.TokenCrypto;
import com.beltetro.android.R;
import com.beltetro.android.api.pojo.response.AccessToken;
import com.beltetro.android.api.pojo.response.Auth;
import com.beltetro.android.api.pojo.response.DeviceToken;
import com.beltetro.android.api.pojo.response.RefreshToken;
import com.beltetro.android.host.AndroidKeyStoreProvider;
import com.beltetro.android.host.StartApp;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start job: the launcher opens the login form, or PIN entry when a session and PIN are saved. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void keystore() {
        AndroidKeyStoreProvider.install();
    }

    /**
     * Reads whatever fragment currently occupies main_frame; the cast assumes the launched
     * activity is a FragmentActivity.
     */
    private static Fragment shown(Activity activity) {
        return ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.main_frame);
    }

    @Test
    public void withoutSessionTheLauncherShowsTheLoginForm() {
        Activity activity = StartApp.launch();
        assertEquals(app.login2.LoginFragment.class, shown(activity).getClass());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.login_text_input_edit_text).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.password_text_input_edit_text).getVisibility());
    }

    @Test
    public void withSessionAndPinTheLauncherAsksForThePin() {
        Context context = RuntimeEnvironment.getApplication();
        // Saves a session through the app's own saveAuth, so the launcher finds it as it would
        // after a sign-in.
        AppUtils.saveAuth(context, new Auth(new AccessToken("access", 300L),
                new RefreshToken("refresh", "2592000"), new DeviceToken("device", "31536000")));
        // The PIN goes under the "pin" key of the same preferences file, encrypted by TokenCrypto;
        // commit writes it synchronously, before the launch reads it.
        context.getSharedPreferences("cetelem_prefs", Context.MODE_PRIVATE).edit()
                .putString("pin", TokenCrypto.instance.encryptPin("12345", TokenCrypto.TokenType.PIN, context))
                .commit();
        Activity activity = StartApp.launch();
        assertEquals(EnterPinFragment.class, shown(activity).getClass());
        // The keypad view's presence confirms that the PIN screen's layout is inflated.
        assertNotNull(activity.findViewById(R.id.keyboard));
    }
}
