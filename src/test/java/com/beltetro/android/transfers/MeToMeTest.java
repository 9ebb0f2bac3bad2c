package com.beltetro.android.transfers;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import com.beltetro.android.R;
import com.beltetro.android.view.transfers.me_to_me_success.MineRelSuccessActivity;
import com.beltetro.android.view.transfers.me_to_me_transaction.MineRelActivity;
import com.beltetro.android.view.transfers.sbp_banks.VelriZaActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** E03: the client pulls money from their own account at another bank. */
@RunWith(RobolectricTestRunner.class)
public class MeToMeTest extends TransfersHarness {

    @Test
    public void pullsFromTheClientsAccountAtAnotherBank() throws Exception {
        MineRelActivity screen = open(fromSbpSheet(R.id.me_to_me_row), MineRelActivity.class);
        shows(screen, CAR_LOAN);
        type(screen, R.id.amount_text_input_edit_text, "3000");
        pump(800);
        tap(screen, R.id.personal_data_check_box);
        tap(screen, R.id.bank_constraint_layout);
        tapText(open(screen, VelriZaActivity.class), "Северный банк");
        shows(screen, "Северный банк");
        tapEnabled(screen, R.id.next_button);
        Activity success = open(screen, MineRelSuccessActivity.class);
        shows(success, "Северный банк");
        assertEquals(38000.0, balance(CAR_LOAN_DOSSIER), 0.001);
    }
}
