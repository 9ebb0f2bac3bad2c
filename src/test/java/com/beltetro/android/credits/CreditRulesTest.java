/*
 * Checks the rules behind the credit jobs: early repayment is refused for a card, for a credit
 * with a repayment already pending, and for an overdue credit. It also checks that the repayment
 * date comes only from the bank's calendar, that an empty or zero partial amount cannot be
 * calculated, and that a name shorter than two characters cannot be saved. startedSoFar drains
 * Robolectric's started-activity queue into a list that the caller keeps, so intents consumed by
 * one poll are still there for later checks. utc turns a day into the UTC-midnight milliseconds
 * that the date picker's validator takes. dialogTexts gathers the visible texts of every dialog
 * the activity currently shows.
 */
package com.beltetro.android.credits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.Menu;
import androidx.fragment.app.DialogFragment;
import com.beltetro.android.R;
import com.beltetro.android.view.credits.credit_detail.CreditDetailActivity;
import com.beltetro.android.view.credits.rename_credit.RenameCreditActivity;
import com.beltetro.android.view.credits.repayment.RepaymentActivity;
import com.beltetro.android.view.credits.repayment_cancel.RepaymentCancelActivity;
import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.textfield.TextInputLayout;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneOffset;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules that the credits jobs rest on: when early repayment is refused, its date and amount, a new name. */
@RunWith(RobolectricTestRunner.class)
public class CreditRulesTest extends CreditsHarness {

    @Test
    public void earlyRepaymentOfACardOrOfACreditWithARepaymentPendingIsNotOffered() throws Exception {
        Activity main = mainScreen();
        // The card shows its minimum-payment message as soon as it opens, so that message is
        // dismissed before the Operations tab is used.
        tapText(main, "Кредитная карта");
        CreditDetailActivity card = open(main, CreditDetailActivity.class);
        answer("OK"); // the card's minimum payment, told on arrival
        operations(card);
        tap(card, R.id.repayOperationView);
        // For a card, repay shows the rev_message_dialog text instead of opening a repayment
        // screen.
        until("the card's dialog", () -> dialogTexts(card).contains(context.getString(R.string.rev_message_dialog)));
        answer("OK");
        card.onBackPressed();

        // Registers a full repayment with the stub bank, so the car loan opens with one already
        // pending.
        orderFullRepaymentAtBank();
        tapText(main, "Автокредит");
        CreditDetailActivity loan = open(main, CreditDetailActivity.class);
        until("the pending repayment's dialog", () -> dialogTexts(loan).contains("Отменить его?"));
        answer("OK");
        operations(loan);
        // Gives the tab time to settle before repay is tapped.
        pump(500);
        tap(loan, R.id.repayOperationView);

        // getNextStartedActivity removes each intent it returns, so every poll adds to this one
        // list instead of losing what it saw.
        java.util.List<android.content.Intent> started = new java.util.ArrayList<>();
        until("the cancel screen", () -> startedSoFar(started).stream()
                .anyMatch(i -> RepaymentCancelActivity.class.getName().equals(className(i))));
        // A further pump and drain catch any RepaymentActivity that might start after the cancel
        // screen.
        pump(500);
        startedSoFar(started);
        assertFalse(started.stream().anyMatch(i -> RepaymentActivity.class.getName().equals(className(i))));
        // The cancel screen receives the same question the arrival dialog asked, through its
        // "message" extra.
        assertTrue(started.stream().filter(i -> RepaymentCancelActivity.class.getName().equals(className(i)))
                .findFirst().get().getStringExtra("message").contains("Отменить его?"));
    }

    @Test
    public void earlyRepaymentOfAnOverdueCreditIsRefusedWithItsDialog() throws Exception {
        Activity main = secondClientMainScreen();
        tapText(main, "Кредит наличными");
        CreditDetailActivity loan = open(main, CreditDetailActivity.class);
        answer("OK"); // told on arrival
        operations(loan);

        tap(loan, R.id.repayOperationView);

        until("the overdue dialog", () -> dialogTexts(loan).contains(context.getString(R.string.information_dialog_overdue_text)));
        // Gives the app time to start a repayment screen if it were going to, before the queue is
        // drained and checked.
        pump(300);
        assertFalse(startedSoFar(new java.util.ArrayList<>()).stream().anyMatch(i -> RepaymentActivity.class.getName().equals(className(i))));
    }

    @Test
    public void theRepaymentDateComesOnlyFromTheBanksCalendar() throws Exception {
        RepaymentActivity repay = repayment();
        // Calculate stays off until a date is picked.
        assertFalse(view(repay, R.id.calculateRepaymentButton).isEnabled());

        tap(repay, R.id.dateConstraintLayout);

        DialogFragment picker = dialog(repay, "FullRepaymentFragment");
        // Reads the calendar constraints from the picker's arguments under the key
        // MaterialDatePicker stores them with.
        CalendarConstraints constraints = picker.requireArguments().getParcelable("CALENDAR_CONSTRAINTS_KEY");
        assertNotNull(constraints);
        LocalDate today = LocalDate.now();
        // The first weekday after today: for example, a Friday moves to Saturday, then Sunday,
        // then the following Monday, since values 6 and 7 are the weekend.
        LocalDate working = today.plusDays(1);
        while (working.getDayOfWeek().getValue() > 5) working = working.plusDays(1);
        // next() is strictly after today, so this is always a Saturday in the future.
        LocalDate weekend = today.with(java.time.temporal.TemporalAdjusters.next(DayOfWeek.SATURDAY));
        assertTrue(constraints.getDateValidator().isValid(utc(working)));
        assertFalse(constraints.getDateValidator().isValid(utc(today)));
        assertFalse(constraints.getDateValidator().isValid(utc(weekend)));
        // Forty days ahead is expected to fall outside the bank's window.
        assertFalse(constraints.getDateValidator().isValid(utc(today.plusDays(40))));
    }

    @Test
    public void aPartialAmountThatIsEmptyOrZeroCannotBeCalculated() throws Exception {
        RepaymentActivity repay = repayment();
        press(((com.google.android.material.tabs.TabLayout) view(repay, R.id.tab_layout)).getTabAt(1).view);
        // Switching to the partial tab fetches the parameters again, so the test waits for a
        // second successful call in the log.
        until("the calendar", () -> bank.calls().stream().filter(c -> c.contains("repayments/parameters -> 200")).count() == 2);
        pickFirstDate(repay, "PartialRepaymentFragment");

        type(repay, R.id.amount_text_input_edit_text, "");
        assertFalse(view(repay, R.id.calculateRepaymentButton).isEnabled());
        // Zero is refused just as an empty amount is.
        type(repay, R.id.amount_text_input_edit_text, "0");
        assertFalse(view(repay, R.id.calculateRepaymentButton).isEnabled());
        type(repay, R.id.amount_text_input_edit_text, "1000");
        assertTrue(view(repay, R.id.calculateRepaymentButton).isEnabled());
    }

    @Test
    public void aNameShorterThanTwoCharactersCannotBeSaved() throws Exception {
        CreditDetailActivity detail = creditDetail("Автокредит");
        shadowOf(detail).clickMenuItem(R.id.action_rename_credit);
        RenameCreditActivity rename = open(detail, RenameCreditActivity.class);

        type(rename, R.id.contractNameInput, "A");

        // One character must produce the rename_credit_validation error on the layout.
        TextInputLayout layout = view(rename, R.id.contractNameLayout);
        assertEquals(context.getString(R.string.rename_credit_validation), String.valueOf(layout.getError()));
        Menu menu = rename.getMenuToolbar();
        // The toolbar swaps the active rename item for a disabled one, instead of greying out the
        // same item.
        assertNull(menu.findItem(R.id.action_rename));
        assertNotNull(menu.findItem(R.id.action_rename_disabled));
        shadowOf(rename).clickMenuItem(R.id.action_rename_disabled);
        pump(500);
        // Pressing the disabled item must send no PUT to the stub bank.
        assertFalse(bank.calls().stream().anyMatch(c -> c.startsWith("PUT ")));
        type(rename, R.id.contractNameInput, "AB");
        // Two characters bring back the active item.
        assertNotNull(rename.getMenuToolbar().findItem(R.id.action_rename));
    }

    // ---------------------------------------------------------------------------------------

    private RepaymentActivity repayment() throws Exception {
        CreditDetailActivity detail = creditDetail("Автокредит");
        RepaymentActivity repay = repayment(detail);
        // Waits for the parameters of the car loan's contract, which the calendar is built from.
        until("the calendar", () -> bank.calls().contains("GET contracts/7000123456/repayments/parameters -> 200"));
        // The call is logged a moment before the app holds the answer, so the test pumps further.
        pump(1000);
        return repay;
    }

    /** Adds the activities started since the last look to the list, and returns it. */
    private static java.util.List<android.content.Intent> startedSoFar(java.util.List<android.content.Intent> started) {
        android.content.Intent i;
        while ((i = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) started.add(i);
        return started;
    }

    private static String className(android.content.Intent i) {
        // An intent with no component yields "", so class comparisons fail instead of throwing.
        return i.getComponent() == null ? "" : i.getComponent().getClassName();
    }

    private static long utc(LocalDate date) {
        // Midnight UTC of the day in epoch milliseconds; consecutive days differ by 86 400 000.
        return date.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli();
    }

    /** The texts of every dialog the activity shows. */
    private static String dialogTexts(Activity activity) {
        StringBuilder all = new StringBuilder();
        for (androidx.fragment.app.Fragment f : ((androidx.fragment.app.FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            // Fragments whose dialog has not been created yet are skipped.
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) {
                // plain() turns no-break and narrow spaces into ordinary spaces, so contains()
                // checks can use typed spaces.
                all.append(plain(texts(((DialogFragment) f).getDialog().getWindow().getDecorView())));
            }
        }
        return all.toString();
    }
}
