/*
 * Checks the validation rules of the application form's second and fourth steps. On the second
 * step, the residential address must be filled as region, then city, then street, and the contact
 * fields must hold a complete phone and a well-formed e-mail. On the fourth step, income must be
 * present, and a declared bank account needs its opening year. Fields are addressed by their index
 * inside a container, and each rule is checked through the enabled state of the step's next or
 * submit button.
 */
package com.beltetro.android.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.beltetro.android.R;
import com.beltetro.android.view.credit_request_feature.adress_activity.AdressActivity;
import com.beltetro.android.view.credit_request_feature.credit_request_fourth_step.CreditRequestFourthStepActivity;
import com.beltetro.android.view.credit_request_feature.credit_request_second_step.CreditRequestSecondStepActivity;
import com.beltetro.android.view.credit_request_feature.qualavel.QualavelActivity;
import androidx.recyclerview.widget.RecyclerView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The rules of the form's steps: contacts and the address order (C05), the income (C07). */
@RunWith(RobolectricTestRunner.class)
public class FormRulesTest extends ApplicationHarness {

    @Test
    public void addressGoesRegionCityStreetAndContactsMustBeComplete() throws Exception {
        CreditRequestSecondStepActivity second = secondStep();
        AdressActivity address = otherResidentialAddress(second);
        // Index 1 of the address container is the city; pressing it before a region is chosen only
        // shows the first_region toast.
        press(field(address, R.id.addressContainer, 1));
        assertEquals(address.getString(R.string.first_region), ShadowToast.getTextOfLatestToast());
        lookUp(address, 0, "тат", "Татарстан");
        // The street, at index 2, is refused in the same way while the city is still empty.
        press(field(address, R.id.addressContainer, 2));
        assertEquals(address.getString(R.string.first_location), ShadowToast.getTextOfLatestToast());
        // With a region set, the city field now opens the search screen instead of a toast.
        press(field(address, R.id.addressContainer, 1));
        QualavelActivity cities = open(address, QualavelActivity.class);
        // An empty query lists every city the screen offers for the chosen region.
        type(cities, R.id.searchInput, "");
        tapRow(cities, R.id.resultsList, "Казань");
        // Checked after the pick: the list has held exactly one city, so the cities are filtered
        // by the region.
        assertEquals("the region's cities only", 1, ((RecyclerView) view(cities, R.id.resultsList)).getAdapter().getItemCount());
        lookUp(address, 2, "бау", "Баумана");
        // Index 3 is the house number, the last part needed before the address can be confirmed.
        type(field(address, R.id.addressContainer, 3), "17");
        tap(address, R.id.buttonConfirm);
        livingSinceAndHome(second);
        assertTrue(view(second, R.id.nextButton).isEnabled());

        // Six digits form an incomplete phone, which must keep next disabled.
        type(field(second, R.id.contactsLinearLayout, 0), "900123");
        assertFalse("an incomplete phone", view(second, R.id.nextButton).isEnabled());
        type(field(second, R.id.contactsLinearLayout, 0), "9001234567");
        // Ten digits are shown in the +7 (XXX) XXX-XX-XX mask.
        assertEquals("+7 (900) 123-45-67", field(second, R.id.contactsLinearLayout, 0).getText().toString());
        assertTrue(view(second, R.id.nextButton).isEnabled());
        // Index 2 is the e-mail; text with nothing after the "@" must disable next.
        type(field(second, R.id.contactsLinearLayout, 2), "ivan.petrov@");
        assertFalse("an e-mail of the wrong form", view(second, R.id.nextButton).isEnabled());
        type(field(second, R.id.contactsLinearLayout, 2), "ivan@mail.example");
        assertTrue(view(second, R.id.nextButton).isEnabled());
    }

    @Test
    public void incomeMustNotBeEmpty() throws Exception {
        CreditRequestFourthStepActivity fourth = fourthStep();
        // fillMoney with an empty value leaves the income unset while the other money fields are
        // filled.
        fillMoney(fourth, "");
        assertFalse(view(fourth, R.id.submitButton).isEnabled());
        // Index 3 of the income container is the field whose value enables submit.
        type(field(fourth, R.id.incomeContainer, 3), "120000");
        assertTrue(view(fourth, R.id.submitButton).isEnabled());
    }

    @Test
    public void aBankAccountNeedsTheYearItWasOpened() throws Exception {
        CreditRequestFourthStepActivity fourth = fourthStep();
        fillMoney(fourth, "120000");
        assertTrue(view(fourth, R.id.submitButton).isEnabled());
        // The bank account section must be expanded before its "yes" choice can be pressed.
        tap(fourth, R.id.bankAccountHeader);
        press(((android.view.View) view(fourth, R.id.bankAccountContainer)).findViewById(R.id.layoutYes));
        // Answering "yes" adds a required field, so submit turns off until the year is given.
        assertFalse(view(fourth, R.id.submitButton).isEnabled());
        // Index 1 of the bank account container takes the opening year.
        type(field(fourth, R.id.bankAccountContainer, 1), "2015");
        assertTrue(view(fourth, R.id.submitButton).isEnabled());
    }
}
