package com.beltetro.android.transfers;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import com.beltetro.android.R;
import com.beltetro.android.view.transfers.me_to_me_success.MineRelSuccessActivity;
import com.beltetro.android.view.transfers.me_to_me_transaction.MineRelActivity;
import com.beltetro.android.view.transfers.sbp_banks.VelriZaActivity;
import com.beltetro.android.view.transfers.transaction_detail.TransactionDetailActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** E03: the client pulls money from their own account at another bank; the result opens its details (E10). */
@RunWith(RobolectricTestRunner.class)
public class MeToMeTest extends TransfersHarness {

    /** The form filled with the amount to pull from the client's account at the bank, and Next pressed. */
    private MineRelActivity pulled(String amount, String bank) throws Exception {
        MineRelActivity screen = open(fromSbpSheet(R.id.me_to_me_row), MineRelActivity.class);
        shows(screen, CAR_LOAN);
        type(screen, R.id.amount_text_input_edit_text, amount);
        pump(800);
        tap(screen, R.id.personal_data_check_box);
        tap(screen, R.id.bank_constraint_layout);
        tapText(open(screen, VelriZaActivity.class), bank);
        shows(screen, bank);
        tapEnabled(screen, R.id.next_button);
        return screen;
    }

    @Test
    public void pullsFromTheClientsAccountAtAnotherBank() throws Exception {
        MineRelActivity screen = pulled("3000", "Северный банк");
        Activity success = open(screen, MineRelSuccessActivity.class);
        shows(success, "Северный банк");
        assertEquals(38000.0, balance(CAR_LOAN_DOSSIER), 0.001);
        tap(success, R.id.operation_details_relative_layout);
        Activity details = open(success, TransactionDetailActivity.class);
        shows(details, "3 000.00");
        shows(details, "Северный банк");
        shows(details, CAR_LOAN);
        shows(details, "40817810********4567");
    }

    /** A refusal by the other bank shows its message and leaves the form to send again. */
    @Test
    public void aRefusalByTheOtherBankLeavesTheFormToSendAgain() throws Exception {
        MineRelActivity screen = pulled("6000", "Восток-Банк");
        untilDialogShows("Банк «Восток-Банк» отклонил запрос: недостаточно средств");
        answer("OK");
        type(screen, R.id.amount_text_input_edit_text, "5000");
        pump(800);
        tapEnabled(screen, R.id.next_button);
        open(screen, MineRelSuccessActivity.class);
    }
}
