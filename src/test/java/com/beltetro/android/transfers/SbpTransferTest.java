/*
 * Exercises the SBP phone transfer form from the car loan's Operations sheet, with the fake bank
 * supplying receivers, balances and refusals. The main path fills the form, confirms on the
 * approve screen and checks the debited balance at the bank. Other tests check the field errors,
 * the conditions that enable Next, the contacts picker opened from the phone field's end, and
 * three refusals shown in dialogs. Balances are read straight from the bank so a refusal can be
 * shown to leave the money untouched.
 */
package com.beltetro.android.transfers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.widget.EditText;

import android.app.Activity;
import android.view.View;
import com.beltetro.android.R;
import com.beltetro.android.view.transfers.sbp.SbpActivity;
import com.beltetro.android.view.transfers.sbp_approve.SbpApproveActivity;
import com.beltetro.android.view.transfers.sbp_banks.VelriZaActivity;
import com.beltetro.android.view.transfers.sbp_success.SbpSuccessActivity;
import com.google.android.material.textfield.TextInputLayout;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

/** E01: an SBP transfer to a phone number, from a credit's Operations tab; its rules. */
@RunWith(RobolectricTestRunner.class)
public class SbpTransferTest extends TransfersHarness {

    /**
     * Each test starts here; fromSbpSheet also creates the agreement at the bank, so the form
     * opens rather than the agreement screen.
     */
    private SbpActivity sbpScreen() throws Exception {
        Activity detail = fromSbpSheet(R.id.sbp_transfer_row);
        SbpActivity sbp = open(detail, SbpActivity.class);
        shows(sbp, CAR_LOAN);
        return sbp;
    }

    @Test
    public void transfersToAPhoneNumber() throws Exception {
        SbpActivity sbp = sbpScreen();
        fillSbpTransfer(sbp, "9001112233", "1000", "Южный банк");
        tapEnabled(sbp, R.id.next_button);
        Activity approve = open(sbp, SbpApproveActivity.class);
        shows(approve, "Анна Сергеевна К.");
        shows(approve, "Receiver fio");
        tap(approve, R.id.next_button);
        Activity success = open(approve, SbpSuccessActivity.class);
        shows(success, "1 000.00");
        shows(success, "Анна Сергеевна К.");
        // The car loan starts at 35000, the figure the refusals test keeps, so a 1000 transfer
        // leaves 35000 − 1000 = 34000.
        assertEquals(34000.0, balance(CAR_LOAN_DOSSIER), 0.001);
    }

    @Test
    public void refusesWrongAmountsAndIncompletePhones() throws Exception {
        SbpActivity sbp = sbpScreen();
        TextInputLayout amount = view(sbp, R.id.amount_text_input_layout);
        // "0" is a number but not above zero and gets the less-than-zero message, while "." is no
        // amount at all and gets the enter-amount one, as the ternary chooses.
        for (String wrong : new String[] {"0", "."}) {
            type(sbp, R.id.amount_text_input_edit_text, wrong);
            pump(700);
            assertEquals(wrong.equals(".") ? sbp.getString(R.string.sbp_enter_amount) : sbp.getString(R.string.sbp_amount_error_less_than_0),
                    String.valueOf(amount.getError()));
        }
        // Checked without a pump, so clearing the field must set the enter-amount error at once.
        type(sbp, R.id.amount_text_input_edit_text, "");
        assertEquals(sbp.getString(R.string.sbp_enter_amount), String.valueOf(amount.getError()));

        // Six digits are short of a full number, so the phone field must show its message after
        // the pump.
        type(sbp, R.id.phone_text_input_edit_text, "900111");
        pump(500);
        assertEquals(sbp.getString(R.string.phoneNumberMessage), String.valueOf(((TextInputLayout) view(sbp, R.id.phone_text_input_layout)).getError()));
        // With the phone still incomplete, tapping the bank row must raise a toast carrying the
        // selectBankDialog string.
        tap(sbp, R.id.bank_constraint_layout);
        assertEquals(sbp.getString(R.string.selectBankDialog), ShadowToast.getTextOfLatestToast());
        assertFalse(((View) view(sbp, R.id.next_button)).isEnabled());
    }

    @Test
    public void startsOnlyWithABankAndTheConsent() throws Exception {
        SbpActivity sbp = sbpScreen();
        type(sbp, R.id.phone_text_input_edit_text, "9001112233");
        type(sbp, R.id.amount_text_input_edit_text, "500");
        pump(800);
        tap(sbp, R.id.personal_data_check_box);
        // Phone, amount and consent are set, yet Next must stay off until a bank is picked.
        assertFalse("no bank chosen", ((View) view(sbp, R.id.next_button)).isEnabled());
        tap(sbp, R.id.bank_constraint_layout);
        tapText(open(sbp, VelriZaActivity.class), "Южный банк");
        until("Next enabled", () -> ((View) view(sbp, R.id.next_button)).isEnabled());
        // Unticking the consent once all else is in place turns Next off again, so every change
        // rechecks all the conditions.
        tap(sbp, R.id.personal_data_check_box);
        assertFalse("consent unticked", ((View) view(sbp, R.id.next_button)).isEnabled());
    }

    @Test
    public void theContactsIconPicksTheReceiverAndAShortNumberStaysAsItIs() throws Exception {
        SbpActivity sbp = sbpScreen();
        // Granted first, so the tap on the field's end starts the contacts picker rather than a
        // permission request.
        shadowOf(sbp.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // Drops what was started on the way to the form, so the next started-for-result comes from
        // the taps below.
        shadowOf(sbp).clearNextStartedActivities();
        EditText phone = view(sbp, R.id.phone_text_input_edit_text);
        long now = SystemClock.uptimeMillis();
        // A touch 10 px from the left lands on the text and must start nothing; the next, 5 px
        // from the right edge, is where the picker must start.
        phone.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, phone.getHeight() / 2f, 0));
        assertNull("a tap on the text", shadowOf(sbp).getNextStartedActivityForResult());
        phone.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, phone.getWidth() - 5, phone.getHeight() / 2f, 0));
        ShadowActivity.IntentForResult picker = shadowOf(sbp).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, picker.intent.getAction());

        // the contacts app answers with the entry that the user chose: a short number
        ShadowContentResolver.registerProviderInternal("test.contacts", new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
                MatrixCursor contact = new MatrixCursor(new String[] {ContactsContract.CommonDataKinds.Phone.NUMBER});
                contact.addRow(new Object[] {"900"});
                return contact;
            }
            public String getType(Uri uri) { return null; }
            public Uri insert(Uri uri, ContentValues values) { return null; }
            public int delete(Uri uri, String where, String[] args) { return 0; }
            public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
        });
        // Hands the form a result pointing at a row of that provider, as the contacts app does on
        // return.
        shadowOf(sbp).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://test.contacts/1")));
        // Stripping non-digits ignores any formatting the field adds; the three digits must come
        // through as they are, neither padded nor rejected.
        assertEquals("900", phone.getText().toString().replaceAll("\\D", ""));
    }

    /** Over the balance (400302), a receiver the bank restricts (403302), over the day's limit (403301). */
    @Test
    public void showsTheBanksRefusals() throws Exception {
        SbpActivity sbp = sbpScreen();
        // 40000 is more than the car loan's 35000, so the bank refuses with its insufficient-funds
        // message.
        fillSbpTransfer(sbp, "9001112233", "40000", "Южный банк");
        tapEnabled(sbp, R.id.next_button);
        untilDialogShows("Недостаточно средств");
        answer("OK");

        // A different receiver at another bank, the one the bank restricts; 100 is well within the
        // balance, so the balance is not the reason for the refusal.
        type(sbp, R.id.phone_text_input_edit_text, "9007778899");
        pump(500);
        tap(sbp, R.id.bank_constraint_layout);
        tapText(open(sbp, VelriZaActivity.class), "Западный банк");
        type(sbp, R.id.amount_text_input_edit_text, "100");
        pump(800);
        tapEnabled(sbp, R.id.next_button);
        until("the bank's 403302 in its dialog", () -> {
            // This refusal comes in a WebErrorDialog under this tag, so the wait finds it in the
            // fragment manager and checks its message.
            var shown = sbp.getSupportFragmentManager().findFragmentByTag("emailChangeDialog");
            return shown instanceof app.dialog.WebErrorDialog && ((app.dialog.WebErrorDialog) shown).message.contains("временно ограничены");
        });
        // The refused transfer leaves the car loan at its starting 35000.
        assertEquals(35000.0, balance(CAR_LOAN_DOSSIER), 0.001);
        tap(sbp, R.id.errorCloseButton);
        // Waits for the fragment to be removed, so the next steps act on the form and not on the
        // dialog.
        until("the dialog closed", () -> sbp.getSupportFragmentManager().findFragmentByTag("emailChangeDialog") == null);

        // Switches the source to the card, whose 108000 covers the amount, so the refusal below
        // can only come from the day's limit.
        choose(sbp, R.id.select_account_view, "Кредитная карта");
        type(sbp, R.id.phone_text_input_edit_text, "9001112233");
        pump(500);
        tap(sbp, R.id.bank_constraint_layout);
        tapText(open(sbp, VelriZaActivity.class), "Южный банк");
        // 100001 is below the card's 108000, so the balance does not block it and the bank answers
        // with 403301.
        type(sbp, R.id.amount_text_input_edit_text, "100001");
        pump(800);
        tapEnabled(sbp, R.id.next_button);
        until("the bank's 403301 in its dialog", () -> {
            var shown = sbp.getSupportFragmentManager().findFragmentByTag("emailChangeDialog");
            return shown instanceof app.dialog.WebErrorDialog && ((app.dialog.WebErrorDialog) shown).message.contains("суточный лимит");
        });
        // The card's balance stays at 108000 after the refusal.
        assertEquals(108000.0, balance(CARD_DOSSIER), 0.001);
    }
}
