/*
 * Opens the main screen from the bank's links and follows them into the me-to-me screens, then
 * checks what the bank stored. mainScreenFromLink takes the link and a step that seeds the bank.
 * An empty lambda leaves the client with no agreement; the second test instead posts an agreement
 * for another bank with the session's token. Each test reads the agreement back from the bank and
 * compares its bank list and credited dossier.
 */
package com.beltetro.android.transfers;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import com.beltetro.android.R;
import com.beltetro.android.view.transfers.me_to_me_send_without_approve.MineRelSmsSendWithoutApproveActivity;
import com.beltetro.android.view.transfers.me_to_me_sms_send.MineRelSmsSendActivity;
import com.google.gson.JsonObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * E04, E05: the bank's links to an incoming me-to-me request and to letting a bank pull without confirmation, for a client
 * with a me-to-me agreement and for one without (the bank answers an agreement with no banks and no account).
 */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest extends TransfersHarness {

    /**
     * Base of every link opened here; the path and its id query choose the screen.
     */
    static final String HOST = "https://www.bank.example";

    @Test
    public void confirmsAnIncomingMeToMeRequest() throws Exception {
        Activity main = mainScreenFromLink(HOST + "/sbp-settings/m2m/confirm?id=m2m-5001", () -> { });
        MineRelSmsSendActivity screen = open(main, MineRelSmsSendActivity.class);
        shows(screen, "2 500.00");
        choose(screen, R.id.select_account_view, CAR_LOAN);
        tap(screen, R.id.personal_check_box);
        // Ticking the without-approval box as well makes confirming also create an agreement with
        // the requesting bank, checked further down.
        tap(screen, R.id.without_approve_check_box);
        tap(screen, R.id.post_confirm_relative_layout);
        until("the request confirmed", () -> bank.calls().contains("POST transfer-systems/SBP/pull-m2m/transaction/confirm -> 200"));
        assertEquals(32500.0, balance(CAR_LOAN_DOSSIER), 0.001);
        // Without approval from now on: the client had no agreement, now one with the asking bank.
        until("the agreement made", () -> bank.calls().contains("POST transfer-systems/SBP/pull-m2m/agreement -> 200"));
        JsonObject agreement = bankCall("GET", "transfer-systems/SBP/pull-m2m/agreement");
        // The stored agreement lists only the requesting bank, compared as a JSON array string,
        // and credits the car loan chosen above.
        assertEquals("[\"100000000103\"]", agreement.get("bankMemberIds").toString());
        assertEquals(CAR_LOAN_DOSSIER, agreement.get("dossierNumberForCredit").getAsString());
        untilDialogShows(screen.getString(R.string.me_to_me_success));
        assertEquals("OK", ((android.widget.TextView) view(screen, R.id.okButton)).getText().toString());
        tap(screen, R.id.okButton);
        // The dialog's OK closes the whole screen, not just the dialog.
        until("the screen closed by the dialog's OK", screen::isFinishing);
    }

    @Test
    public void letsABankPullWithoutConfirmation() throws Exception {
        // The seed stores an agreement for a different bank first, so the link's bank must be
        // added to it rather than replace it.
        Activity main = mainScreenFromLink(HOST + "/confirmation?id=bank100000000103", () -> post("transfer-systems/SBP/pull-m2m/agreement",
                "{\"dossierNumberForCredit\":\"" + CAR_LOAN_DOSSIER + "\",\"bankMemberIds\":[\"100000000101\"]}",
                app.util.SessionStore.INSTANCE.getAccessToken()));
        MineRelSmsSendWithoutApproveActivity screen = open(main, MineRelSmsSendWithoutApproveActivity.class);
        shows(screen, "Восток-Банк");
        until("the agreement read", () -> bank.calls().contains("GET transfer-systems/SBP/pull-m2m/agreement -> 200"));
        // A further 300 ms after the read lets the screen settle on the stored agreement before
        // the consent box is ticked.
        pump(300);
        tap(screen, R.id.personal_check_box);
        untilServedAgain("POST transfer-systems/SBP/pull-m2m/agreement -> 200", () -> tap(screen, R.id.send_without_approve_relative_layout));
        JsonObject agreement = bankCall("GET", "transfer-systems/SBP/pull-m2m/agreement");
        // The seeded member keeps first place and the new one is appended after it.
        assertEquals("[\"100000000101\",\"100000000103\"]", agreement.get("bankMemberIds").toString());
    }

    @Test
    public void letsABankPullWithoutConfirmationWhenTheClientHasNoAgreementYet() throws Exception {
        Activity main = mainScreenFromLink(HOST + "/confirmation?id=bank100000000103", () -> { });
        MineRelSmsSendWithoutApproveActivity screen = open(main, MineRelSmsSendWithoutApproveActivity.class);
        shows(screen, "Восток-Банк");
        until("the agreement read", () -> bank.calls().contains("GET transfer-systems/SBP/pull-m2m/agreement -> 200"));
        // With no agreement to fill the account from, the credit account is chosen by hand, here
        // the card.
        choose(screen, R.id.select_account_view, "Кредитная карта");
        tap(screen, R.id.personal_check_box);
        untilServedAgain("POST transfer-systems/SBP/pull-m2m/agreement -> 200", () -> tap(screen, R.id.send_without_approve_relative_layout));
        JsonObject agreement = bankCall("GET", "transfer-systems/SBP/pull-m2m/agreement");
        assertEquals("[\"100000000103\"]", agreement.get("bankMemberIds").toString());
        // The new agreement credits the card chosen above.
        assertEquals(CARD_DOSSIER, agreement.get("dossierNumberForCredit").getAsString());
    }
}
