/*
 * Drives the credit application through its screens under Robolectric, then checks what reached
 * the harness's bank and what the app shows afterwards. One test sends the form and checks the
 * stored contact and income data. One adds a spouse and checks the posted JSON. One follows the
 * sent application into the month-grouped list and its accepted offer.
 */
package com.beltetro.android.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import app.client.ClientInfoStore;
import com.beltetro.android.R;
import com.beltetro.android.api.pojo.response.ContactInformation;
import com.beltetro.android.view.credit_request_feature.credit_request_first_step.CreditRequestFirstStepActivity;
import com.beltetro.android.view.credit_request_feature.credit_request_fourth_step.CreditRequestFourthStepActivity;
import com.beltetro.android.view.credit_request_feature.success_credit_request.SuccessCreditRequestActivity;
import com.beltetro.android.view.dictionaries.DictionariesActivity;
import com.beltetro.android.view.my_application_detail.MyApplicationDetailActivity;
import com.beltetro.android.view.my_applications.MyApplicationsActivity;
import com.google.gson.JsonObject;
import java.time.LocalDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * C04 to C07: the form's four steps (with the address lookup; a spouse that a client whom the bank
 * holds as single adds) and the submit; C08: my applications, by month; C09: the offer of an
 * application that the bank has accepted.
 */
@RunWith(RobolectricTestRunner.class)
public class ApplicationFormTest extends ApplicationHarness {

    /** Goes through the form and sends it; the success screen. */
    private SuccessCreditRequestActivity sent() throws Exception {
        // fourthStep walks every earlier screen from sign-in, so each test that sends starts a new
        // application.
        CreditRequestFourthStepActivity fourth = fourthStep();
        fillMoney(fourth, "120000");
        tap(fourth, R.id.submitButton);
        return open(fourth, SuccessCreditRequestActivity.class);
    }

    @Test
    public void formStepsSendTheApplication() throws Exception {
        sent();
        // Calls are recorded as "METHOD path -> status", so this checks that the submit got a 200.
        assertTrue(bank.calls().contains("POST credit/applications -> 200"));
        // what the steps kept was sent: the phone, the address found with the lookup, the income
        ContactInformation contacts = ClientInfoStore.instance.getClientInfo().getClientData().getContactInformation();
        // These come from secondStepFilled: "9001234567" split into a three-digit code and a
        // seven-digit number, the lookup's Арбат address, and Аренда kept as RENT.
        assertEquals("900", contacts.getHomePhone().getCode());
        assertEquals("1234567", contacts.getHomePhone().getNumber());
        assertEquals("Арбат", contacts.getActualAddress().getStreetName());
        assertEquals("10", contacts.getActualAddress().getHouse());
        assertEquals("RENT", contacts.getActualAddress().getDwellingType());
        // The total "120000" given to fillMoney ends up as the monthly income.
        assertEquals("120000", ClientInfoStore.instance.getClientInfo().getClientData().getFinancialInformation().getIncome().getTotalIncomePerMonthRUB());
    }

    @Test
    public void aSpouseTypedForAClientHeldAsSingleGoesWithTheApplication() throws Exception {
        CreditRequestFirstStepActivity first = firstStep();
        tap(first, R.id.family_label);
        press(field(first, R.id.family_data_fields, 0));
        tapRow(open(first, DictionariesActivity.class), R.id.dictionaryRecyclerView, "Гражданский брак");
        tap(first, R.id.spouse_details_label);
        String[] names = {"Кузнецов", "Андрей", "Павлович"};
        for (int i = 0; i < names.length; i++) {
            press(field(first, R.id.spouse_fields, i));
            type(field(first, R.id.spouse_fields, i), names[i]);
        }
        // The month is zero-based, as in DatePickerDialog.updateDate, so 5 is June and the
        // birthday is sent as 1986-06-20.
        pickDate(first, field(first, R.id.spouse_fields, 3), 1986, 5, 20);

        // Continues from this already-filled first step instead of starting a new application.
        CreditRequestFourthStepActivity fourth = fourthStep(first);
        fillMoney(fourth, "120000");
        tap(fourth, R.id.submitButton);
        open(fourth, SuccessCreditRequestActivity.class);

        JsonObject family = bank.lastBody("POST credit/applications").getAsJsonObject("clientData").getAsJsonObject("family");
        // The dictionary entry chosen above is sent as the code "K".
        assertEquals("K", family.get("maritalStatus").getAsString());
        JsonObject spouse = family.getAsJsonObject("spouse");
        assertEquals("Кузнецов", spouse.get("surname").getAsString());
        assertEquals("Андрей", spouse.get("name").getAsString());
        assertEquals("Павлович", spouse.get("patronymic").getAsString());
        assertEquals("1986-06-20", spouse.get("birthday").getAsString());
    }

    @Test
    public void sentApplicationIsListedByMonthAndShowsItsOffer() throws Exception {
        SuccessCreditRequestActivity success = sent();
        tap(success, R.id.myApplicationsButton);
        MyApplicationsActivity list = open(success, MyApplicationsActivity.class);
        // monthArray is indexed from zero, so January (getMonthValue 1) maps to index 0.
        String month = list.getResources().getStringArray(R.array.monthArray)[LocalDate.now().getMonthValue() - 1];
        until("this month's section", () -> text(view(list, R.id.claims_recycler_view), month) != null);
        // Besides the new one, an application already known to the bank is expected under the
        // Ноябрь heading.
        assertTrue("the earlier application under its month", text(view(list, R.id.claims_recycler_view), "Ноябрь") != null);

        tapRow(list, R.id.claims_recycler_view, list.getString(R.string.status_PRELIMINARY_ACCEPTED));
        MyApplicationDetailActivity detail = open(list, MyApplicationDetailActivity.class);
        // The offer is ready once flChart has three children, checked below for 50 000, a 12-month
        // term and 4 629.
        until("the offer", () -> ((ViewGroup) view(detail, R.id.flChart)).getChildCount() == 3);
        ViewGroup offer = view(detail, R.id.flChart);
        // Amounts are matched with a space between the thousands, as the offer shows them.
        assertTrue(text(offer, "50 000") != null);
        assertTrue(text(offer, "12 " + detail.getString(R.string.month)) != null);
        assertTrue(text(offer, "4 629") != null);
    }
}
