/*
 * Drives the SMS-confirmation screen and the bank's identity-check screen of a credit application
 * under Robolectric, with the shared harness helpers for typing, tapping, polling and following
 * started activities. Each test reaches its screen through a harness entry (approveScreen or
 * checkScreen). It then asserts on field errors, dialog messages, the submit button's enabled
 * state and the activity opened next.
 */
package com.beltetro.android.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.beltetro.android.R;
import com.beltetro.android.view.credit_request_feature.credit_request_check_data.CreditCheckDataActivity;
import com.beltetro.android.view.credit_request_feature.credit_request_first_step.CreditRequestFirstStepActivity;
import com.beltetro.android.view.credit_request_feature.credit_request_sms_code_activity.CreditApproveActivity;
import com.google.android.material.textfield.TextInputLayout;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** C02: the application confirmed with an SMS code; C03: the identity data checked by the bank. */
@RunWith(RobolectricTestRunner.class)
public class ConfirmAndCheckTest extends ApplicationHarness {

    @Test
    public void smsCodeConfirmsTheApplication() throws Exception {
        CreditApproveActivity approve = approveScreen();
        // The layout's plain TextView is expected to be inflated as an AppCompatTextView, which
        // shows that the AppCompat inflater is in effect on this screen.
        assertTrue("AppCompat's widgets", view(approve, R.id.timerText) instanceof androidx.appcompat.widget.AppCompatTextView);
        String code = bank.lastSmsCode();
        // Always types a code other than the issued one: if the issued code is "0000" it types
        // "1111", and otherwise "0000".
        type(approve, R.id.smsCodeInput, code.equals("0000") ? "1111" : "0000");
        tap(approve, R.id.confirmButton);
        // Polls until the layout carries an error before reading it, so that getError() in the
        // next line is not read as null.
        until("the wrong code refused", () -> ((TextInputLayout) view(approve, R.id.smsCodeInputLayout)).getError() != null);
        assertEquals("Неверный код", ((TextInputLayout) view(approve, R.id.smsCodeInputLayout)).getError().toString());

        // The correct code from the stub bank's last SMS must move the flow on to the data check.
        type(approve, R.id.smsCodeInput, code);
        tap(approve, R.id.confirmButton);
        CreditCheckDataActivity check = open(approve, CreditCheckDataActivity.class);
        // The check screen fills its fields from the client record only after it opens, so the
        // surname is polled for rather than read at once.
        until("the client's data", () -> text(check, R.id.surnameInput).equals("Петров"));
        assertEquals("Иван", text(check, R.id.nameInput));
    }

    @Test
    public void identityDataMustMatchTheBanks() throws Exception {
        CreditCheckDataActivity check = checkScreen();
        // A birthday one day after the accepted one, with the harness passport, must be refused by
        // the bank with a dialog rather than a field error.
        pickDate(check, view(check, R.id.birthdayInput), 1985, 3, 13);
        type(check, R.id.passportInput, PASSPORT);
        tap(check, R.id.submitButton);
        assertEquals("Паспорт или дата рождения не совпадают с данными банка", dialogMessage());
        // The dialog has to be dismissed before the date can be picked again.
        answer("Ok");

        // Only the day differs from the refused attempt, so the mismatch came from the birthday
        // alone.
        pickDate(check, view(check, R.id.birthdayInput), 1985, 3, 12);
        tap(check, R.id.submitButton);
        CreditRequestFirstStepActivity first = open(check, CreditRequestFirstStepActivity.class);
        until("the form's first step", () -> first.findViewById(R.id.family_data_fields) != null);
    }

    @Test
    public void passportShorterThanElevenCharactersIsRefused() throws Exception {
        CreditCheckDataActivity check = checkScreen();
        pickDate(check, view(check, R.id.birthdayInput), 1985, 3, 12);
        // "4510 1234" has nine characters, which is below the eleven the test name gives, so the
        // field must show the passport error and keep submit disabled.
        type(check, R.id.passportInput, "4510 1234");
        assertFalse(view(check, R.id.submitButton).isEnabled());
        assertEquals(check.getString(R.string.incorrect_passport_number), ((TextInputLayout) view(check, R.id.passportLayout)).getError().toString());

        // The same constant that the previous test submits successfully re-enables the button, so
        // the rule is checked from both sides.
        type(check, R.id.passportInput, PASSPORT);
        assertTrue(view(check, R.id.submitButton).isEnabled());
    }
}
