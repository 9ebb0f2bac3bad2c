/*
 * Checks three SBP agreement flows and reads the bank's state back with direct calls instead of
 * trusting the screens. The incoming-transfer switch must POST the agreement once and DELETE it
 * when turned off, and a reopened screen must show it on without a second POST. A transfer started
 * with no agreement passes through the agreement screen, whose connect button creates one. The
 * me-to-me flow opens from a link, refuses a save with zero banks, then changes the account and
 * deletes the agreement, checking the stored body after each step.
 */
package com.beltetro.android.transfers;

import static org.junit.Assert.assertEquals;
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

/**
 * E06: the me-to-me settings, by the bank's link /agreement (account, banks, change, delete); E07: incoming SBP transfers on and
 * off in Settings; E08: the SBP agreement met when a transfer starts without one.
 */
@RunWith(RobolectricTestRunner.class)
public class SbpSettingsTest extends TransfersHarness {

    /**
     * Reads the flag with the app's session, so an assertion holds only if the app's own request
     * reached the bank.
     */
    private boolean agreement() throws Exception {
        return bankCall("GET", "transfer-systems/SBP/agreement").get("agreement").getAsBoolean();
    }

    /**
     * Set by sbpSettings and reused to reopen the SBP screen from the same settings activity after
     * going back.
     */
    private SettingsActivity settings;

    /** Signed in, More, Settings, SBP. */
    private SbpSettingsActivity sbpSettings() throws Exception {
        Activity main = mainScreen();
        tap(main, R.id.more_item);
        tapText(main, main.getString(R.string.menu_settings));
        settings = open(main, SettingsActivity.class);
        tap(settings, R.id.fast_pay_layout);
        SbpSettingsActivity sbp = open(settings, SbpSettingsActivity.class);
        // Waits for the screen's own read of the agreement, then pumps, so the switch reflects the
        // bank's answer before a test looks at it or taps it.
        until("the agreement read", () -> bank.calls().contains("GET transfer-systems/SBP/agreement -> 200"));
        pump(300);
        return sbp;
    }

    @Test
    public void turnsIncomingTransfersOnAndOff() throws Exception {
        SbpSettingsActivity sbp = sbpSettings();
        assertFalse(((android.widget.CompoundButton) view(sbp, R.id.income_switch)).isChecked());
        // Counting the POSTs before the tap makes the wait end on this tap's request, not on an
        // earlier one.
        untilServedAgain("POST transfer-systems/SBP/agreement -> 200", () -> tap(sbp, R.id.income_switch));
        assertTrue(agreement());
        // Opened again, the screen shows the agreement on and sends nothing for it.
        back(sbp);
        tap(settings, R.id.fast_pay_layout);
        SbpSettingsActivity again = open(settings, SbpSettingsActivity.class);
        until("the switch on", () -> ((android.widget.CompoundButton) view(again, R.id.income_switch)).isChecked());
        pump(1200);
        // One POST in the log means the reopened screen set the switch from its read and sent
        // nothing to create the agreement.
        assertEquals(1, bank.calls().stream().filter("POST transfer-systems/SBP/agreement -> 200"::equals).count());
        tap(again, R.id.income_switch);
        until("the agreement ended", () -> bank.calls().contains("DELETE transfer-systems/SBP/agreement -> 200"));
        assertFalse(agreement());
    }

    @Test
    public void acceptsTheAgreementWhenATransferStartsWithoutOne() throws Exception {
        // fromSbpSheet is not used here because it POSTs the agreement first, and this test needs
        // a client without one.
        com.beltetro.android.view.credits.credit_detail.CreditDetailActivity detail = creditDetail(CAR_LOAN);
        operations(detail);
        tap(detail, R.id.attachFileOperationView);
        tap(detail, R.id.sbp_transfer_row);
        SbpAgreementActivity agreement = open(detail, SbpAgreementActivity.class);
        tap(agreement, R.id.connect_sbp_button);
        open(agreement, SbpActivity.class);
        assertTrue(agreement());
    }

    /**
     * Returns the whole agreement body as text, which the assertions search and also print as
     * their failure message.
     */
    private String m2m() throws Exception {
        return bankCall("GET", "transfer-systems/SBP/pull-m2m/agreement").toString();
    }

    @Test
    public void setsUpChangesAndDeletesTheMeToMeAgreement() throws Exception {
        // The empty BankSide sets up nothing at the bank before the link is delivered.
        Activity main = mainScreenFromLink(DeepLinkTest.HOST + "/agreement", () -> { });
        SbpSettingsActivity sbp = open(main, SbpSettingsActivity.class);
        tap(sbp, R.id.me_to_me_linear_layout);
        Activity account = open(sbp, com.beltetro.android.view.transfers.me_to_me_settings_select_account.MineRelSettingsSelectAccountActivity.class);
        choose(account, R.id.me_to_me_select_account_view, "Кредитная карта");
        tap(account, R.id.me_to_me_select_account_personal_check_box);
        tap(account, R.id.me_to_me_select_account_continue_button);
        Activity button = open(account, com.beltetro.android.view.transfers.me_to_me_settings_select_bank.MineRelSettingsSelectBankButtonActivity.class);
        tap(button, R.id.me_to_me_select_bank_button);
        Activity banks = open(button, com.beltetro.android.view.transfers.me_to_me_settings_select_banks.MineRelSettingsBanksActivity.class);
        shows(banks, "Речной банк");
        tap(banks, R.id.save_relative_layout);
        // Saving with no bank ticked opens a dialog fragment under this tag; the instanceof guard
        // keeps the wait going on an activity without a fragment manager.
        until("the zero-banks dialog", () -> banks instanceof androidx.fragment.app.FragmentActivity
                && ((androidx.fragment.app.FragmentActivity) banks).getSupportFragmentManager().findFragmentByTag("zero_banks_dialog") != null);
        answer("OK");
        tapText(banks, "Речной банк");
        tapText(banks, "Северный банк");
        tap(banks, R.id.save_relative_layout);
        Activity agreement = open(banks, com.beltetro.android.view.transfers.me_to_me_settings_account_and_banks.MineRelSettingsAccountAndBanksActivity.class);
        // Each m2m call re-reads the bank; both numbers and the card's dossier number must appear
        // in the stored agreement.
        assertTrue(m2m(), m2m().contains("100000000105") && m2m().contains("100000000101") && m2m().contains(CARD_DOSSIER));

        shows(agreement, "Кредитная карта");
        android.widget.LinearLayout rows = view(agreement, R.id.banks_linear_layout);
        // The bank rows fill in after the screen opens, so their count is awaited before they are
        // checked.
        until("the agreement's two banks", () -> rows.getChildCount() == 2);
        assertTrue(text(rows, "Речной банк").isShown() && text(rows, "Северный банк").isShown());
        choose(agreement, R.id.select_account_view, CAR_LOAN);
        until("the account changed", () -> bank.calls().contains("PUT transfer-systems/SBP/pull-m2m/agreement/account -> 200"));
        assertTrue(m2m(), m2m().contains(CAR_LOAN_DOSSIER));

        tap(agreement, R.id.delete_agreement_relative_layout);
        tap(agreement, R.id.yesButton);
        until("the agreement deleted", () -> bank.calls().contains("DELETE transfer-systems/SBP/pull-m2m/agreement -> 200"));
        // After the delete, the bank's reply is expected to hold an empty bank list.
        assertTrue(m2m(), m2m().contains("\"bankMemberIds\":[]"));
    }
}
