/*
 * Runs transfers between the client's own accounts through the app's screens and checks balances,
 * the shown amounts and the requests the bank received. transferred is the shared path: open the
 * screen from the SBP sheet row, pick the card and the car loan, enter 2500, have it checked,
 * confirm and land on the success screen. The details and rating tests all start there, and
 * ratingAsked adds a system Back on that result. refusesTheSameAccountTwice stops before any
 * transfer.
 */
package com.beltetro.android.transfers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import com.beltetro.android.R;
import com.beltetro.android.view.transfers.between_accounts_success.BetweenAccountSuccessActivity;
import com.beltetro.android.view.transfers.between_my_accounts.BetweenMyAccountsActivity;
import com.beltetro.android.view.transfers.transaction_detail.TransactionDetailActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * E02: a transfer between the client's own accounts, whose result opens its details (E10); the same account twice is
 * refused. F15: the rating asked for after the first transfer: a like opens the store page, a dislike sends a comment,
 * which can't be empty or longer than its counter allows, and is sent at the counter's full length.
 */
@RunWith(RobolectricTestRunner.class)
public class BetweenAccountsTest extends TransfersHarness {

    /**
     * Opens the between-accounts screen from its row on the SBP sheet.
     */
    private BetweenMyAccountsActivity transferScreen() throws Exception {
        return open(fromSbpSheet(R.id.between_accounts_row), BetweenMyAccountsActivity.class);
    }

    private Activity transferred() throws Exception {
        BetweenMyAccountsActivity screen = transferScreen();
        choose(screen, R.id.write_off_select_account_view, "Кредитная карта");
        choose(screen, R.id.credit_select_account_view, CAR_LOAN);
        type(screen, R.id.amount_text_input_edit_text, "2500");
        tapEnabled(screen, R.id.next_button);
        // The second Next tap waits until the check has been answered 200 and 300 ms more have
        // passed, so it lands after the screen has handled the check's answer.
        until("the transfer checked", () -> bank.calls().contains("POST transfer-systems/internal/transaction/check -> 200"));
        pump(300);
        tap(screen, R.id.next_button);
        return open(screen, BetweenAccountSuccessActivity.class);
    }

    @Test
    public void movesMoneyBetweenOwnAccounts() throws Exception {
        // The result shows the amount with a space between thousands, 2500 as 2 500.
        shows(transferred(), "2 500");
        // Both balances are read back from the bank by dossier number, compared as doubles within
        // 0.001.
        assertEquals(105500.0, balance(CARD_DOSSIER), 0.001);
        assertEquals(37500.0, balance(CAR_LOAN_DOSSIER), 0.001);
    }

    @Test
    public void theResultOpensTheTransfersDetails() throws Exception {
        Activity success = transferred();
        tap(success, R.id.operation_details_relative_layout);
        Activity details = open(success, TransactionDetailActivity.class);
        // The details show two decimals, 2500 as 2 500.00, and name the credited car loan.
        shows(details, "2 500.00");
        shows(details, CAR_LOAN);
    }

    @Test
    public void refusesTheSameAccountTwice() throws Exception {
        BetweenMyAccountsActivity screen = transferScreen();
        choose(screen, R.id.write_off_select_account_view, CAR_LOAN);
        choose(screen, R.id.credit_select_account_view, CAR_LOAN);
        // The car loan on both sides raises the identical-accounts alert, which is dismissed with
        // OK before the amount is typed.
        untilDialogShows(screen.getString(R.string.internal_accounts_identical_alert));
        answer("OK");
        type(screen, R.id.amount_text_input_edit_text, "100");
        // Even with an amount typed and 800 ms passed, Next stays disabled, so the identical pair
        // alone blocks the transfer.
        pump(800);
        assertFalse(((View) view(screen, R.id.next_button)).isEnabled());
    }

    /** The rating, asked for when the client leaves the first transfer's result by system Back. */
    private Activity ratingAsked() throws Exception {
        // A system Back from the first transfer's result is what must start the rating screen.
        Activity success = transferred();
        success.onBackPressed();
        return open(success, com.beltetro.android.view.rate_app.activity.RateAppActivity.class);
    }

    @Test
    public void aLikeAfterTheFirstTransferOpensTheStorePage() throws Exception {
        Activity rate = ratingAsked();
        tap(rate, R.id.like_relative_layout);
        android.content.Intent store = nextStarted(rate);
        assertEquals(android.content.Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://apps.rustore.ru/app/com.beltetro.android", store.getDataString());
        // The rating screen finishes itself once the store page has been started.
        assertTrue(rate.isFinishing());
    }

    @Test
    public void aDislikeAfterTheFirstTransferSendsItsComment() throws Exception {
        Activity rate = ratingAsked();
        tap(rate, R.id.dislike_relative_layout);
        Activity comment = open(rate, com.beltetro.android.view.rate_app.activity.RateAppCommentActivity.class);
        // Typing and then clearing puts the field through a change to empty, so the disabled state
        // below comes from the text check, not from the screen's initial state.
        type(comment, R.id.comment_edit_text, "x");
        type(comment, R.id.comment_edit_text, "");
        assertFalse("an empty comment", ((View) view(comment, R.id.confirmation_button)).isEnabled());
        type(comment, R.id.comment_edit_text, "x".repeat(501));
        // 501 characters are one over the counter's limit of 500.
        assertFalse("over the counter's 500", ((View) view(comment, R.id.confirmation_button)).isEnabled());
        type(comment, R.id.comment_edit_text, "Удобно, но медленно");
        // The tap is handed over so that a POST rate answered 200 is awaited after it, not one
        // logged before.
        untilServedAgain("POST rate -> 200", () -> tap(comment, R.id.confirmation_button));
        // A dislike is sent as scoreType NEGATIVE in the request body.
        assertEquals("a dislike", "NEGATIVE", bank.lastBody("POST rate").get("scoreType").getAsString());
        open(comment, com.beltetro.android.view.rate_app.activity.RateSuccessActivity.class);
    }

    @Test
    public void aCommentAsLongAsTheCounterAllowsIsSent() throws Exception {
        Activity rate = ratingAsked();
        tap(rate, R.id.dislike_relative_layout);
        Activity comment = open(rate, com.beltetro.android.view.rate_app.activity.RateAppCommentActivity.class);
        // The 23-character phrase repeated 22 times gives 506 characters; cutting to 500 gives a
        // comment exactly at the limit.
        String full = "Приложение удобное, но ".repeat(22).substring(0, 500);
        type(comment, R.id.comment_edit_text, full);
        pump(300); // the screen laid out anew around the long comment
        untilServedAgain("POST rate -> 200", () -> tap(comment, R.id.confirmation_button));
        // The sent comment must equal all 500 characters, so nothing is cut on the way.
        assertEquals(full, bank.lastBody("POST rate").get("comment").getAsString());
    }
}
