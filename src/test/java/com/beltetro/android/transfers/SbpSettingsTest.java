package com.beltetro.android.transfers;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.beltetro.android.R;
import com.beltetro.android.view.settings.SettingsActivity;
import com.beltetro.android.view.transfers.sbp.SbpActivity;
import com.beltetro.android.view.transfers.sbp_agreement.SbpAgreementActivity;
import com.beltetro.android.view.transfers.sbp_settings.SbpSettingsActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** E07: incoming SBP transfers on and off in Settings; E08: the SBP agreement met when a transfer starts without one. */
@RunWith(RobolectricTestRunner.class)
public class SbpSettingsTest extends TransfersHarness {

    private boolean agreement() throws Exception {
        return bankCall("GET", "transfer-systems/SBP/agreement").get("agreement").getAsBoolean();
    }

    /** Signed in, More, Settings, SBP. */
    private SbpSettingsActivity sbpSettings() throws Exception {
        Activity main = mainScreen();
        tap(main, R.id.more_item);
        tapText(main, main.getString(R.string.menu_settings));
        SettingsActivity settings = open(main, SettingsActivity.class);
        tap(settings, R.id.fast_pay_layout);
        SbpSettingsActivity sbp = open(settings, SbpSettingsActivity.class);
        until("the agreement read", () -> bank.calls().contains("GET transfer-systems/SBP/agreement -> 200"));
        pump(300);
        return sbp;
    }

    @Test
    public void turnsIncomingTransfersOffAndOn() throws Exception {
        SbpSettingsActivity sbp = sbpSettings();
        assertTrue(((android.widget.CompoundButton) view(sbp, R.id.income_switch)).isChecked());
        tap(sbp, R.id.income_switch);
        until("the agreement ended", () -> bank.calls().contains("DELETE transfer-systems/SBP/agreement -> 200"));
        assertFalse(agreement());
        pump(1200);
        untilServedAgain("POST transfer-systems/SBP/agreement -> 200", () -> tap(sbp, R.id.income_switch));
        assertTrue(agreement());
    }

    @Test
    public void acceptsTheAgreementWhenATransferStartsWithoutOne() throws Exception {
        Activity detail = creditDetail(CAR_LOAN);
        bankCall("DELETE", "transfer-systems/SBP/agreement");
        tap(detail, R.id.attachFileOperationView);
        tap(detail, R.id.sbp_transfer_row);
        SbpAgreementActivity agreement = open(detail, SbpAgreementActivity.class);
        tap(agreement, R.id.connect_sbp_button);
        open(agreement, SbpActivity.class);
        assertTrue(agreement());
    }
}
