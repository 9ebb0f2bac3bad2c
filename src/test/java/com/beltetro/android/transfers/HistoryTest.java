/*
 * Checks that transfers made straight at the bank appear in a car loan's SBP history and open
 * their own screens. The credit detail screen is opened, its operations shown and settled before
 * transfersMade posts one SBP transfer and one internal transfer with the app's token. Only then
 * is the history opened, so it loads both. Rows are found by their visible text.
 */
package com.beltetro.android.transfers;

import android.app.Activity;
import com.beltetro.android.R;
import com.beltetro.android.view.transfers.between_accounts_success.BetweenAccountSuccessActivity;
import com.beltetro.android.view.transfers.sbp_history.SbpHistoryActivity;
import com.beltetro.android.view.transfers.sbp_success.SbpSuccessActivity;
import com.beltetro.android.view.transfers.transaction_detail.TransactionDetailActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** E09, E10: an account's transfer history; each transfer opens its screen, and its details. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest extends TransfersHarness {

    /** Transfers made at the bank with the app's session: one by SBP, one between own accounts. */
    private void transfersMade() throws Exception {
        // The app's own token is reused so both transfers belong to the signed-in client.
        String token = app.util.SessionStore.INSTANCE.getAccessToken();
        // An SBP agreement is created before the SBP transfer is checked.
        bankCall("POST", "transfer-systems/SBP/agreement");
        // Each transfer is a check that returns a transactionId followed by a confirm with that
        // id; the same id variable then holds the second transfer's id.
        String id = post("transfer-systems/SBP/transaction/check", "{\"dossierNumber\":\"" + CAR_LOAN_DOSSIER
                + "\",\"receiverPhoneNumber\":\"79004445566\",\"receiverBankMemberId\":\"100000000101\",\"amount\":1200,\"message\":\"\"}",
                token).get("transactionId").getAsString();
        post("transfer-systems/SBP/transaction/confirm", "{\"transactionId\":\"" + id + "\"}", token);
        id = post("transfer-systems/internal/transaction/check", "{\"senderDossierNumber\":\"" + CARD_DOSSIER
                + "\",\"receiverDossierNumber\":\"" + CAR_LOAN_DOSSIER + "\",\"amount\":700}", token).get("transactionId").getAsString();
        post("transfer-systems/internal/transaction/confirm", "{\"transactionId\":\"" + id + "\"}", token);
    }

    @Test
    public void listsTheTransfersAndOpensEach() throws Exception {
        com.beltetro.android.view.credits.credit_detail.CreditDetailActivity detail = creditDetail(CAR_LOAN);
        operations(detail);
        settled();
        transfersMade();
        // The history is opened only after both transfers are confirmed, so its list includes
        // them.
        tap(detail, R.id.fastPayHistoryOperationView);
        SbpHistoryActivity history = open(detail, SbpHistoryActivity.class);
        // The SBP row is found by the receiver's name as the history shows it, and opens the SBP
        // result screen.
        tapText(history, "Олег Петрович Д.");
        Activity sbp = open(history, SbpSuccessActivity.class);
        shows(sbp, "Северный банк");
        tap(sbp, R.id.operation_details_relative_layout);
        Activity details = open(sbp, TransactionDetailActivity.class);
        shows(details, "79004445566");
        // The history activity is still in place under the details, and its +700 row, the internal
        // transfer, opens the between-accounts result instead.
        tapText(history, "+700");
        open(history, BetweenAccountSuccessActivity.class);
    }
}
