/*
 * Drives the in-app call to the bank from the menu's contact row to the call screen, with
 * Robolectric's permissions deciding whether the microphone is available. A call counts as
 * connected when the timer shows and the keypad is enabled, and the SDK's call object, read from
 * the activity by reflection, shows the headers sent and the tones dialled. The other tests refuse
 * the microphone, clear the client's phone at the bank, or start a second call while one is live,
 * each expecting no call or a given error screen.
 */
package com.beltetro.android.voip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import app.menu.MenuFragment;
import com.beltetro.android.R;
import com.beltetro.android.signin.SignInHarness;
import com.beltetro.android.view.voip_feature.voip.VoipActivity;
import com.beltetro.android.view.voip_feature.voip_error_fragment.VoipErrorActivity;
import com.beltetro.android.view.voip_feature.voip_select.VoipSelectActivity;
import com.voximplant.sdk.internal.call.Call;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** F14: calling the bank over the Internet, from More → contact the bank → call. */
@RunWith(RobolectricTestRunner.class)
public class VoipTest extends SignInHarness {

    /** Signed in, More → contact the bank → call: the select screen. */
    private Activity selectScreen(boolean microphone) throws Exception {
        Activity main = mainScreen();
        // Set before the select screen exists, so the screen finds the permission already granted
        // or denied when call is pressed.
        if (microphone) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        else shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        tap(main, R.id.more_item);
        // The menu fragment replaces the content frame after the tap, and its rows exist only once
        // it has.
        until("menu", () -> ((FragmentActivity) main).getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof MenuFragment);
        RecyclerView rows = view(main, R.id.recycler_view);
        // findViewHolderForAdapterPosition returns null until the row at position 3 is bound, so
        // the wait ends once the contact row is laid out.
        until("contact row", () -> rows.findViewHolderForAdapterPosition(3) != null);
        View contact = rows.findViewHolderForAdapterPosition(3).itemView;
        press(contact.findViewById(R.id.expandHeader));
        // Idles the main looper so the expanded header lays out its children before the first one
        // is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        press(((LinearLayout) contact.findViewById(R.id.spanContainer)).getChildAt(0));
        return open(main, VoipSelectActivity.class);
    }

    /** Presses call on the select screen and waits for the call screen to show the call connected. */
    private VoipActivity connected(Activity select) {
        tap(select, R.id.voipSelectCallButton);
        VoipActivity voip = open(select, VoipActivity.class);
        // The timer alone or an enabled keypad alone is not taken as connected; both must hold.
        until("call connected", () -> view(voip, R.id.timerText).getVisibility() == View.VISIBLE
                && view(voip, R.id.keypadButton).isEnabled());
        return voip;
    }

    private static String text(Activity a, int id) {
        return ((TextView) view(a, id)).getText().toString();
    }

    /**
     * The SDK call sits in a private field named call, so a rename of that field breaks this
     * helper at run time, not at compile time.
     */
    private static Call callOf(VoipActivity voip) throws Exception {
        java.lang.reflect.Field f = VoipActivity.class.getDeclaredField("call");
        f.setAccessible(true);
        return (Call) f.get(voip);
    }

    private void opensError(Activity voip, int title, int message) {
        VoipErrorActivity error = open(voip, VoipErrorActivity.class);
        assertEquals(context.getString(title), text(error, R.id.voipErrorTitle));
        assertEquals(context.getString(message), text(error, R.id.voipErrorMessage));
    }

    @Test
    public void aCallToTheBankConnectsAndItsControlsWork() throws Exception {
        Activity select = selectScreen(true);
        VoipActivity voip = connected(select);
        Call call = callOf(voip);
        // The header must carry the phone the bank holds for the client.
        assertEquals("79000000001", call.getHeaders().get("X-Phone"));
        assertEquals(context.getString(R.string.connection_established), text(voip, R.id.statusText));

        tap(voip, R.id.keypadButton);
        // Keys 1, 0 and # must reach the call as tones in that order and show in the dtmf field as
        // "10#".
        for (int key : new int[] {R.id.buttonOne, R.id.buttonZero, R.id.buttonHash}) tap(voip, key);
        assertEquals("10#", call.getSentDtmf());
        assertEquals("10#", text(voip, R.id.dtmfInput));

        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        tap(voip, R.id.muteButton);
        tap(voip, R.id.speakerButton);
        assertTrue(audio.isMicrophoneMute());
        assertTrue(audio.isSpeakerphoneOn());
        // Muting twice must give the microphone back, while the speaker stays on.
        tap(voip, R.id.muteButton);
        assertFalse(audio.isMicrophoneMute());

        // The timer text is zero-padded to a fixed width, so comparing strings orders times:
        // "00:00:02" sorts after "00:00:01".
        until("timer at 2 s", () -> text(voip, R.id.timerText).compareTo("00:00:02") >= 0);

        tap(voip, R.id.hangUpButton);
        assertTrue(voip.isFinishing());
        // A second call that connects after the hang-up shows the first was released; it is hung
        // up at once so none is left open.
        tap(connected(select), R.id.hangUpButton); // the call has ended: the next one connects
    }

    @Test
    public void withTheMicrophoneRefusedNoCallStarts() throws Exception {
        Activity select = selectScreen(false);
        tap(select, R.id.voipSelectCallButton);
        // Robolectric answers no permission request, so after checking that RECORD_AUDIO was asked
        // for, the denial is fed back by hand.
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(select).getLastRequestedPermission().requestedPermissions[0]);
        select.onRequestPermissionsResult(shadowOf(select).getLastRequestedPermission().requestCode,
                new String[] {Manifest.permission.RECORD_AUDIO}, new int[] {PackageManager.PERMISSION_DENIED});
        pump(500);
        // Drains every started activity and fails on any that is the call screen.
        for (Intent i; (i = shadowOf(select).getNextStartedActivity()) != null; ) {
            assertFalse(i.getComponent() != null && i.getComponent().getClassName().equals(VoipActivity.class.getName()));
        }
        // With the microphone refused, the call must not even fetch the phone setting from the
        // bank.
        assertFalse(bank.calls().contains("GET settings/voip-client-mobile-phone -> 200"));
    }

    @Test
    public void aCallerWithoutAPhoneIsDeclinedWith603() throws Exception {
        // Re-adds the contract's client with an empty phone before sign-in.
        bank.addClient(CONTRACT, "", "Иван Петров", false); // the bank holds no phone for the client
        Activity select = selectScreen(true);
        tap(select, R.id.voipSelectCallButton);
        opensError(open(select, VoipActivity.class), R.string.voip_error_603_title, R.string.voip_error_603_message);
    }

    @Test
    public void aSecondCallWhileOneIsUnderWayGets503() throws Exception {
        Activity select = selectScreen(true);
        VoipActivity first = connected(select);
        // Pressing call again while the first call is connected opens a second call screen, which
        // must show the 503 error.
        tap(select, R.id.voipSelectCallButton);
        opensError(open(select, VoipActivity.class), R.string.voip_error_503_title, R.string.voip_error_503_message);
        // Hangs up the first call so it does not outlive the test.
        tap(first, R.id.hangUpButton);
    }
}
