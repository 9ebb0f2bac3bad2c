package com.beltetro.android.application;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.util.ApiConfig;
import com.beltetro.android.signin.SignInHarness;
import java.nio.file.Paths;
import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;
import qualavelstub.QualavelServer;

/**
 * What the credit application tests share: the bank's stand-in (SignInHarness) and the address
 * lookup's stand-in (stubs/qualavel), the app's address-lookup setting pointed at it, and the
 * gestures of the application's screens (lists, pickers, dialogs).
 */
public abstract class ApplicationHarness extends SignInHarness {

    protected QualavelServer qualavel;

    @Before
    public void startQualavel() throws Exception {
        qualavel = new QualavelServer(0, Paths.get("stubs/qualavel/addresses.json"), System.out);
        qualavel.start();
        ApiConfig.INSTANCE.setQualavelUrl(qualavel.url());
    }

    @After
    public void stopQualavel() {
        qualavel.stop();
    }

    /** Taps the row of a list that shows the text (after the list has laid it out). */
    protected static void tapRow(Activity activity, int listId, String text) {
        RecyclerView list = view(activity, listId);
        until("a row '" + text + "'", () -> row(list, text) != null);
        row(list, text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (holds(list.getChildAt(i), text)) return list.getChildAt(i);
        }
        return null;
    }

    protected static boolean holds(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (holds(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    /** The dialog that the app shows last. */
    protected static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d == null) throw new AssertionError("no dialog shown");
        return d;
    }
}
