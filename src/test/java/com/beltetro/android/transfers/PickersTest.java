/*
 * Drives the SBP form's two pickers through their screens: the bank list, filtered by typed text,
 * and the calling-code screen, whose result is handed back to the form by hand. A search with no
 * match shows the not-found string, and a narrowing search drops a country that does not match
 * before one is tapped.
 */
package com.beltetro.android.transfers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
import com.beltetro.android.R;
import com.beltetro.android.view.transfers.calling_code.CallingCodeActivity;
import com.beltetro.android.view.transfers.sbp.SbpActivity;
import com.beltetro.android.view.transfers.sbp_banks.VelriZaActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** E16: a bank picked from the searched list, and a country's calling code picked from the bank's dictionary. */
@RunWith(RobolectricTestRunner.class)
public class PickersTest extends TransfersHarness {

    @Test
    public void picksACallingCodeAndSearchesTheBanks() throws Exception {
        SbpActivity sbp = open(fromSbpSheet(R.id.sbp_transfer_row), SbpActivity.class);
        type(sbp, R.id.phone_text_input_edit_text, "9001112233");
        pump(500);
        tap(sbp, R.id.bank_constraint_layout);
        VelriZaActivity banks = open(sbp, VelriZaActivity.class);
        type(banks, R.id.bank_search_edit_text, "вост");
        pump(500);
        // The pump lets the typed query take effect, so a bank outside it is checked as absent
        // from the whole window.
        assertNull(text(banks.getWindow().getDecorView(), "Южный банк"));
        tapText(banks, "Восток-Банк");
        shows(sbp, "Восток-Банк");
        tap(sbp, R.id.code_constraint_layout);
        Intent asked = nextStarted(sbp, CallingCodeActivity.class);
        // The calling-code screen is built from the very intent the form started, so its result
        // can be routed back below.
        Activity codes = org.robolectric.Robolectric.buildActivity(CallingCodeActivity.class, asked).setup().get();
        type(codes, R.id.search_edit_text, "zzz");
        pump(500);
        shows(codes, codes.getString(R.string.calling_codes_not_found));
        type(codes, R.id.search_edit_text, "бел");
        pump(500);
        assertNull(text(codes.getWindow().getDecorView(), "Армения"));
        tapText(codes, "Беларусь");
        // Robolectric does not return the picker's result to the form on its own, so its code and
        // intent are delivered here before the field is read.
        shadowOf(sbp).receiveResult(asked, shadowOf(codes).getResultCode(), shadowOf(codes).getResultIntent());
        assertEquals("+375", ((TextView) view(sbp, R.id.code_text_view)).getText().toString());

    }
}
