/*
 * Checks the settings screen reached from More and the e-mail change it opens. changeEmail waits
 * until the field shows the address the bank currently holds, so reopening it after a save proves
 * the bank kept the new one. The other tests cover which rows start which screens. They also check
 * that a screen left while its save is in flight gets no dialog, and how save and the format error
 * follow what is typed.
 */
package com.beltetro.android.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import androidx.fragment.app.FragmentActivity;
import app.dialog.EmailSentDialogFragment;
import com.beltetro.android.R;
import com.beltetro.android.view.account_binding_feature.account_binding.AccountBindingActivity;
import com.beltetro.android.view.change_email.ChangeEmailActivity;
import com.beltetro.android.view.settings.SettingsActivity;
import com.beltetro.android.view.transfers.sbp_settings.SbpSettingsActivity;
import com.google.android.material.textfield.TextInputLayout;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The settings hub (F17) and the change of e-mail (F08). */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends MoreHarness {

    private SettingsActivity settings() throws Exception {
        Activity main = mainScreen();
        tapMoreRow(main, 5);
        return open(main, SettingsActivity.class);
    }

    /**
     * Each call opens a new e-mail screen from the settings activity and blocks until the field
     * shows the expected address.
     */
    private ChangeEmailActivity changeEmail(SettingsActivity settings, String shown) {
        tap(settings, R.id.change_email_layout);
        ChangeEmailActivity screen = open(settings, ChangeEmailActivity.class);
        EditText field = view(screen, R.id.edit_email_edit_text);
        until("the e-mail " + shown, () -> shown.equals(field.getText().toString()));
        return screen;
    }

    @Test
    public void theSettingsRowsOpenTheirScreens() throws Exception {
        SettingsActivity settings = settings();
        // Each row must start its own screen; nextStarted checks the class of the next started
        // activity.
        tap(settings, R.id.change_email_layout);
        nextStarted(settings, ChangeEmailActivity.class);
        tap(settings, R.id.fast_pay_layout);
        nextStarted(settings, SbpSettingsActivity.class);
        tap(settings, R.id.binding_layout);
        nextStarted(settings, AccountBindingActivity.class);
    }

    @Test
    public void aNewEmailIsKeptByTheBank() throws Exception {
        SettingsActivity settings = settings();
        ChangeEmailActivity screen = changeEmail(settings, "ivan.petrov@mail.test");

        type(screen, R.id.edit_email_edit_text, "ivan.petrov@post.test");
        assertTrue(view(screen, R.id.change_email_text_view).isEnabled());
        tap(screen, R.id.change_email_text_view);

        // The dialog is found by its tag and must be the sent-confirmation type.
        until("the e-mail sent dialog", () -> ((FragmentActivity) screen).getSupportFragmentManager()
                .findFragmentByTag("emailChangeDialog") instanceof EmailSentDialogFragment);
        // A fresh screen reads the address from the bank, so it must now show the new one.
        changeEmail(settings, "ivan.petrov@post.test");
    }

    @Test
    public void aScreenLeftAsItsEmailIsSentIsNotCalledBack() throws Exception {
        ChangeEmailActivity screen = changeEmail(settings(), "ivan.petrov@mail.test");
        type(screen, R.id.edit_email_edit_text, "ivan.petrov@post.test");
        // The latest dialog before saving; if the screen reacted after it was left, a newer one
        // would take its place.
        Dialog shown = ShadowDialog.getLatestDialog();
        View save = view(screen, R.id.change_email_text_view);
        // Waits until save can take a click before pressing it, so the request really starts.
        untilPressable(save);
        save.performClick();
        // Leaves at once, while the save request is still pending.
        leave(screen);

        pump(1000); // the bank's answer, if it still comes
        settled();
        assertSame("no dialog over the screen that is gone", shown, ShadowDialog.getLatestDialog());
    }

    @Test
    public void anEmptyEmailKeepsSaveDisabledAndAWrongOneShowsTheFormatError() throws Exception {
        ChangeEmailActivity screen = changeEmail(settings(), "ivan.petrov@mail.test");
        TextInputLayout input = view(screen, R.id.input_new_email_text_input_layout);

        // An empty field disables save without showing an error.
        type(screen, R.id.edit_email_edit_text, "");
        assertFalse(view(screen, R.id.change_email_text_view).isEnabled());
        assertNull(input.getError());

        // An address with nothing after the at sign disables save and shows the format error.
        type(screen, R.id.edit_email_edit_text, "ivan.petrov@");
        assertFalse(view(screen, R.id.change_email_text_view).isEnabled());
        assertEquals(screen.getString(R.string.emailIncorrectFormat), String.valueOf(input.getError()));

        // A complete address enables save and clears the error.
        type(screen, R.id.edit_email_edit_text, "ivan@post.test");
        assertTrue(view(screen, R.id.change_email_text_view).isEnabled());
        assertNull(input.getError());
    }
}
