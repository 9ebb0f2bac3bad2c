package com.beltetro.android.application;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.util.ApiConfig;
import com.beltetro.android.R;
import com.beltetro.android.credits.CreditsHarness;
import com.beltetro.android.view.credit_request_feature.adress_activity.AdressActivity;
import com.beltetro.android.view.credit_request_feature.credit_request.CreditRequestActivity;
import com.beltetro.android.view.credit_request_feature.credit_request_check_data.CreditCheckDataActivity;
import com.beltetro.android.view.credit_request_feature.credit_request_first_step.CreditRequestFirstStepActivity;
import com.beltetro.android.view.credit_request_feature.credit_request_fourth_step.CreditRequestFourthStepActivity;
import com.beltetro.android.view.credit_request_feature.credit_request_second_step.CreditRequestSecondStepActivity;
import com.beltetro.android.view.credit_request_feature.credit_request_sms_code_activity.CreditApproveActivity;
import com.beltetro.android.view.credit_request_feature.credit_request_third_step.CreditRequestThirdStepActivity;
import com.beltetro.android.view.credit_request_feature.qualavel.QualavelActivity;
import com.beltetro.android.view.dictionaries.DictionariesActivity;
import java.nio.file.Paths;
import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;
import qualavelstub.QualavelServer;

/**
 * What the credit application tests share: the bank's stand-in (SignInHarness) and the address
 * lookup's stand-in (stubs/qualavel) with the app's address-lookup setting pointed at it, the
 * gestures of the application's screens (lists, pickers, dialogs), and the way through the
 * application as a client goes it: the offer on the main screen, amount, term and purpose, the SMS
 * code, the identity check and the form's four steps.
 */
public abstract class ApplicationHarness extends CreditsHarness {

    /** The client's passport (stubs/bank/data/application.json) as typed, and the birthday. */
    protected static final String PASSPORT = "4510 123456";

    protected QualavelServer qualavel;

    /**
     * The application's store outlives a test here (one process runs them all) and would keep its
     * answers; a new process starts without them (the main screen's statics: SignInHarness).
     */
    @Before
    public void freshApplicationStore() {
        app.client.ClientInfoStore.clientInfo = null;
        app.client.ClientInfoStore.instance.setEnabled(true);
    }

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

    /** Signed in, taps the product offer's "make a request" on the main screen. */
    protected CreditRequestActivity creditRequest() throws Exception {
        Activity main = mainScreen();
        tapText(main, main.getString(R.string.credits_offer_request));
        CreditRequestActivity request = open(main, CreditRequestActivity.class);
        until("the monthly payment", () -> text(request, R.id.installment).matches("[0-9 ]+\\.[0-9]{2}"));
        return request;
    }

    /** Chooses the credit's purpose in the dictionary screen. */
    protected static void choosePurpose(CreditRequestActivity request, String purpose) {
        tap(request, R.id.purpose_layout);
        tapRow(open(request, DictionariesActivity.class), R.id.dictionaryRecyclerView, purpose);
    }

    /** Submits amount, term and purpose; the SMS code screen, once the code is sent. */
    protected CreditApproveActivity approveScreen() throws Exception {
        CreditRequestActivity request = creditRequest();
        choosePurpose(request, "Ремонт");
        tap(request, R.id.submit_button);
        CreditApproveActivity approve = open(request, CreditApproveActivity.class);
        until("the SMS code", () -> bank.calls().contains("GET credit/client/verifications -> 200"));
        return approve;
    }

    /** Types the SMS code; the identity check screen with the client's name. */
    protected CreditCheckDataActivity checkScreen() throws Exception {
        CreditApproveActivity approve = approveScreen();
        type(approve, R.id.smsCodeInput, bank.lastSmsCode());
        tap(approve, R.id.confirmButton);
        CreditCheckDataActivity check = open(approve, CreditCheckDataActivity.class);
        until("the client's name", () -> text(check, R.id.nameInput).length() > 0);
        return check;
    }

    /** Picks a date in the date picker that tapping the field opens. */
    protected static void pickDate(Activity activity, View field, int year, int month, int day) {
        press(field);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        press(picker.getButton(DatePickerDialog.BUTTON_POSITIVE));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Birthday and passport checked; the form's first step, built. */
    protected CreditRequestFirstStepActivity firstStep() throws Exception {
        CreditCheckDataActivity check = checkScreen();
        pickDate(check, view(check, R.id.birthdayInput), 1985, 3, 12);
        type(check, R.id.passportInput, PASSPORT);
        tap(check, R.id.submitButton);
        CreditRequestFirstStepActivity first = open(check, CreditRequestFirstStepActivity.class);
        until("the first step", () -> ((ViewGroup) view(first, R.id.family_data_fields)).getChildCount() > 0);
        return first;
    }

    /** The second step, its sections opened. */
    protected CreditRequestSecondStepActivity secondStep() throws Exception {
        return secondStep(firstStep());
    }

    /** The second step after the first one as filled, its sections opened. */
    protected static CreditRequestSecondStepActivity secondStep(CreditRequestFirstStepActivity first) {
        tap(first, R.id.credit_first_step_next_button);
        CreditRequestSecondStepActivity second = open(first, CreditRequestSecondStepActivity.class);
        until("the second step", () -> ((ViewGroup) view(second, R.id.contactsLinearLayout)).getChildCount() > 0);
        for (int header : new int[] {R.id.contactsHeaderLayout, R.id.registrationHeaderLayout, R.id.residentialHeaderLayout}) tap(second, header);
        return second;
    }

    /** In the address lookup that the field opens, types the text and picks the place. */
    protected static void lookUp(AdressActivity address, int field, String typed, String place) {
        press(field(address, R.id.addressContainer, field));
        QualavelActivity lookup = open(address, QualavelActivity.class);
        type(lookup, R.id.searchInput, typed);
        tapRow(lookup, R.id.resultsList, place);
    }

    /**
     * Fills the second step: a home phone, a residential address other than the registration one
     * (found with the address lookup), since when and the home type; returns the step.
     */
    protected CreditRequestSecondStepActivity secondStepFilled() throws Exception {
        return secondStepFilled(firstStep());
    }

    protected static CreditRequestSecondStepActivity secondStepFilled(CreditRequestFirstStepActivity first) {
        CreditRequestSecondStepActivity second = secondStep(first);
        type(field(second, R.id.contactsLinearLayout, 0), "9001234567");
        AdressActivity address = otherResidentialAddress(second);
        lookUp(address, 0, "моск", "Москва");
        lookUp(address, 1, "", "Москва");
        lookUp(address, 2, "арб", "Арбат");
        type(field(address, R.id.addressContainer, 3), "10");
        tap(address, R.id.buttonConfirm);
        livingSinceAndHome(second);
        return second;
    }

    /** Answers "no" to "the residential address is the registration one"; the address screen. */
    protected static AdressActivity otherResidentialAddress(CreditRequestSecondStepActivity second) {
        press(((ViewGroup) view(second, R.id.residentialLinearLayout)).getChildAt(0).findViewById(R.id.layoutNo));
        return open(second, AdressActivity.class);
    }

    /** Picks since when the client lives there and the home type. */
    protected static void livingSinceAndHome(CreditRequestSecondStepActivity second) {
        pickDate(second, field(second, R.id.residentialLinearLayout, 2), 2015, 5, 1);
        press(field(second, R.id.residentialLinearLayout, 3));
        tapRow(open(second, DictionariesActivity.class), R.id.dictionaryRecyclerView, "Аренда");
    }

    /** The fourth step, reached through the third, its income and expenses sections opened. */
    protected CreditRequestFourthStepActivity fourthStep() throws Exception {
        return fourthStep(firstStep());
    }

    /** The fourth step after the first one as filled. */
    protected static CreditRequestFourthStepActivity fourthStep(CreditRequestFirstStepActivity first) {
        CreditRequestSecondStepActivity second = secondStepFilled(first);
        tap(second, R.id.nextButton);
        CreditRequestThirdStepActivity third = open(second, CreditRequestThirdStepActivity.class);
        tap(third, R.id.thirdStepNextButton);
        CreditRequestFourthStepActivity fourth = open(third, CreditRequestFourthStepActivity.class);
        until("the fourth step", () -> ((ViewGroup) view(fourth, R.id.incomeContainer)).getChildCount() > 0);
        tap(fourth, R.id.incomeHeader);
        tap(fourth, R.id.expensesHeader);
        return fourth;
    }

    /** Types the client's income (salary, additional, family, total) and the four expenses. */
    protected static void fillMoney(CreditRequestFourthStepActivity fourth, String total) {
        String[] income = {"100000", "20000", "0", total};
        for (int i = 0; i < income.length; i++) type(field(fourth, R.id.incomeContainer, i), income[i]);
        for (int i = 0; i < 4; i++) type(field(fourth, R.id.expensesContainer, i), "5000");
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text field in the index-th row of a form's container. */
    protected static EditText field(Activity activity, int container, int index) {
        return ((ViewGroup) view(activity, container)).getChildAt(index).findViewById(R.id.edit);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) view(activity, id)).getText().toString();
    }

    /** Taps the row of a list that shows the text, once the list has laid it out. */
    protected static void tapRow(Activity activity, int listId, String text) {
        RecyclerView list = view(activity, listId);
        until("a row '" + text + "'", () -> row(list, text) != null);
        press(row(list, text));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i), text) != null) return list.getChildAt(i);
        }
        return null;
    }



    /** The message of the dialog that the app shows last. */
    protected static String dialogMessage() {
        until("a dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog d = ShadowDialog.getLatestDialog();
        TextView message = d.findViewById(android.R.id.message);
        assertTrue("the dialog shows a message", message != null);
        return message.getText().toString();
    }
}
