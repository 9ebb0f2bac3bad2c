/*
 * Runs the credit jobs end to end: each test launches, signs in against the stub bank, and goes
 * through the app's real screens. Assertions read the shown texts, the intents the screens start,
 * and the stub bank's call log (bank.calls()), its last request bodies and its SMS outbox. The
 * CreditsHarness helpers locate texts, dialogs, tabs and date pickers, and poll with until().
 * After each test the default time zone is restored. relaunch re-creates a process's fresh state
 * and signs in again by PIN. until(Activity) polls for the first WebView in a screen.
 */
package com.beltetro.android.credits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import app.ui.sbp.SbpBottomSheetFragment;
import com.beltetro.android.R;
import com.beltetro.android.view.credits.credit_detail.CreditDetailActivity;
import com.beltetro.android.view.credits.credit_detail_information.CreditDetailInformationActivity;
import com.beltetro.android.view.credits.graph_pay.ScheduleListActivity;
import com.beltetro.android.view.credits.rename_credit.RenameCreditActivity;
import com.beltetro.android.view.credits.repayment.RepaymentActivity;
import com.beltetro.android.view.credits.repayment_cancel.RepaymentCancelActivity;
import com.beltetro.android.view.credits.repayment_result.RepaymentResultActivity;
import com.beltetro.android.view.order_reference_feature.order_reference.presentation.activities.OrderReferenceActivity;
import com.beltetro.android.view.qualaria_details.activity.QualariaDetailsActivity;
import com.beltetro.android.view.requisites.RequisitesActivity;
import com.beltetro.android.view.sber_service_agreement.SberServiceAgreementActivity;
import com.beltetro.android.view.stories.StoriesActivity;
import com.beltetro.android.view.transfers.sbp.SbpActivity;
import com.beltetro.android.view.transfers.sbp_history.SbpHistoryActivity;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

/** The credits jobs (B01-B13, F13), each from the launcher, signed in, through the app's screens. */
@RunWith(RobolectricTestRunner.class)
public class CreditsTest extends CreditsHarness {

    /** The repayment tests pick their day west of UTC; the others keep the machine's zone. */
    @org.junit.After
    public void machineZone() {
        // A null default makes TimeZone return to the zone the JVM started with, undoing the zone
        // that the repayment tests set.
        java.util.TimeZone.setDefault(null);
    }

    @Test
    public void theListShowsOffersActiveCreditsAndClosedOnesOnExpanding() throws Exception {
        Activity main = mainScreen();

        // The expanded list shows two active contracts; shows() polls until each text appears on
        // screen.
        shows(main, "Active contracts: 2");
        shows(main, "Автокредит");
        shows(main, "108 000.00");
        shows(main, "решение за 2 минуты");
        // Closed credits stay hidden until their section is expanded.
        assertNull(text(main.getWindow().getDecorView(), "Потребительский кредит"));
        tapText(main, "Not active contracts: 1");
        shows(main, "Потребительский кредит");
    }

    @Test
    public void aClientWithoutTheSberAgreementIsOfferedItAndAcceptsIt() throws Exception {
        // This second client has not accepted the service agreement, so the main screen opens the
        // agreement screen on its own.
        Activity main = secondClientMainScreen();

        Activity agreement = open(main, SberServiceAgreementActivity.class);
        tap(agreement, R.id.post_relative_layout);

        // Accepting finishes the agreement screen, and the request must have been logged as
        // successful.
        until("the agreement accepted", agreement::isFinishing);
        assertTrue(bank.calls().contains("POST settings/agreements/sber -> 200"));
    }

    @Test
    public void aStoryOpensAtItsFirstStepAndItsActionOpensSbpWithTheFirstAccount() throws Exception {
        Activity main = mainScreen();
        // By default Robolectric runs the frames at once, moving its clock on with each, so a
        // story's 15-second steps all ran out while it opened and the screen showed the last step
        // of the last story: not the app's fault. Here frames come as the clock goes,
        // as on a device.
        ShadowChoreographer.setPaused(true);
        tapText(main, "Пополняйте по СБП");
        // Building the activity from the started intent lets the test own its lifecycle and
        // destroy it later, as leaving it would.
        org.robolectric.android.controller.ActivityController<StoriesActivity> stories =
                org.robolectric.Robolectric.buildActivity(StoriesActivity.class, nextStarted(main, StoriesActivity.class)).setup();

        shows(stories.get(), "Пополнение без комиссии");
        // The action button belongs to a later step, so it must not be shown on the first one.
        assertNull(text(stories.get().getWindow().getDecorView(), "Пополнить"));
        for (int ms = 0; ms < 15_500; ms += 100) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // its 15 s
        shows(stories.get(), "Это просто");
        tapText(stories.get(), "Пополнить");

        Intent sbp = nextStarted(stories.get(), SbpActivity.class);
        // The action opens the transfer screen with the first account's dossier number and closes
        // the stories.
        assertEquals("7000123456", sbp.getStringExtra("dossierNumber"));
        assertTrue(stories.get().isFinishing());
        stories.pause().stop().destroy();
        RecyclerView circles = view(main, R.id.stories_recycler_view);
        // After viewing it, the story moves to the second and last place among the two circles.
        until("the seen story goes last", () -> circles.getChildCount() == 2
                && text(circles.getChildAt(1), "Пополняйте по СБП") != null);
        assertNotNull(text(circles.getChildAt(0), "Кредит наличными"));
        press(circles.getChildAt(0));
        org.robolectric.android.controller.ActivityController<StoriesActivity> cash =
                org.robolectric.Robolectric.buildActivity(StoriesActivity.class, nextStarted(main, StoriesActivity.class)).setup();
        shows(cash.get(), "До 1 000 000 ₽ без залога и поручителей.");
        // The second story opens at its own first step, without the other story's content.
        assertNull(text(cash.get().getWindow().getDecorView(), "Это просто"));
        cash.pause().stop().destroy();
        // The order must survive a relaunch, so it is kept beyond the activity.
        Activity again = relaunch();
        until("still seen after a restart", () -> {
            RecyclerView list = again.findViewById(R.id.stories_recycler_view);
            return list != null && list.getChildCount() == 2 && text(list.getChildAt(1), "Пополняйте по СБП") != null;
        });
    }

    @Test
    public void aStoryLeftAsItsAccountsLoadOpensNoTransfer() throws Exception {
        Activity main = mainScreen();
        // Without pausing, Robolectric would run the whole 15-second step timeline the moment the
        // story opens.
        ShadowChoreographer.setPaused(true); // its steps go as the clock goes, as above
        tapText(main, "Пополняйте по СБП");
        Activity stories = open(main, StoriesActivity.class);
        // Advances 15.5 seconds of clock time in 100 ms slices to reach the step that has the
        // action.
        for (int ms = 0; ms < 15_500; ms += 100) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View action = shows(stories, "Пополнить");
        // Drops the earlier start, so only a start caused by the click would be found afterwards.
        shadowOf(stories).clearNextStartedActivities();
        untilPressable(action);
        action.performClick();
        // Leaving right after the click means the story is gone before its account list can
        // arrive.
        leave(stories);

        pump(1000); // the accounts' answer, if it still comes
        settled();
        // No transfer screen may have been started once the late answer is handled.
        assertNull(shadowOf(stories).getNextStartedActivity());
    }

    @Test
    public void aboutCreditShowsBalanceNextPaymentAndAccount() throws Exception {
        CreditDetailActivity detail = creditDetail("Автокредит");

        // The about tab shows next payment, due date, balance and account figures for the car
        // loan.
        shows(detail, "20 178.00 ₽");
        shows(detail, "15.01.2027");
        shows(detail, "612 340.50 ₽");
        shows(detail, "35 000.00 ₽");
    }

    @Test
    public void aCardShowsItsLimitAndTheBankMessageOnceWithItsLogEvents() throws Exception {
        Activity main = mainScreen();
        tapText(main, "Кредитная карта");
        CreditDetailActivity detail = open(main, CreditDetailActivity.class);

        shows(detail, "108 000.00 ₽");
        // The card's bank message opens as the "emailChangeDialog" message dialog.
        assertTrue(messageDialogText(detail).contains("Внесите минимальный платёж"));
        // Showing the message logs one event, and pressing OK logs a second; the count of two
        // tells them apart.
        until("shown logged", () -> bank.calls().contains("POST logging/logs -> 200"));
        tap(detail, R.id.ok_button);
        until("read logged", () -> bank.calls().stream().filter("POST logging/logs -> 200"::equals).count() == 2);

        detail.onBackPressed();
        tapText(main, "Кредитная карта");
        CreditDetailActivity again = open(main, CreditDetailActivity.class);
        shows(again, "108 000.00 ₽");
        pump(1000);
        // On a second visit the message must not come back.
        assertNull(again.getSupportFragmentManager().findFragmentByTag("emailChangeDialog"));
    }

    @Test
    public void aCededCreditShowsItsNewCreditor() throws Exception {
        CreditDetailActivity detail = notActiveCreditDetail(mainScreen(), "Потребительский кредит");

        shows(detail, "ООО «Коллекторское агентство»");
    }

    @Test
    public void aClosedCreditsBalanceIsExplainedAndTakenBySbp() throws Exception {
        CreditDetailActivity detail = notActiveCreditDetail(secondClientMainScreen(), "Кредит на ремонт");
        shows(detail, "5 400.00 ₽");
        View closedBlock = view(detail, R.id.infoClosedTextView); // the active block has its own balance_al_layout
        while (closedBlock.findViewById(R.id.balance_al_layout) == null) closedBlock = (View) closedBlock.getParent();
        press(closedBlock.findViewById(R.id.balance_al_layout));
        DialogFragment info = dialog(detail, "balanceInfoDialog");
        TextView ok = info.requireView().findViewById(R.id.ok_button);
        assertEquals("OK", ok.getText().toString());
        press(ok);
        // The dialog may be cleared or only hidden, and both count as closed.
        until("the balance info closed", () -> info.getDialog() == null || !info.getDialog().isShowing());

        pressLink(view(detail, R.id.infoClosedTextView), "transfer via SBP");
        Activity agreement = open(detail, com.beltetro.android.view.transfers.sbp_agreement.SbpAgreementActivity.class);
        // Connecting from the agreement screen leads to the SBP transfer form prefilled from the
        // closed credit.
        tap(agreement, R.id.connect_sbp_button);
        SbpActivity sbp = open(agreement, SbpActivity.class);
        shows(sbp, "Кредит на ремонт");
        shows(sbp, "5 400.00");
        fillSbpTransfer(sbp, "9001112233", "5000", "Южный банк");
        tapEnabled(sbp, R.id.next_button);
        Activity approve = open(sbp, com.beltetro.android.view.transfers.sbp_approve.SbpApproveActivity.class);
        tap(approve, R.id.next_button);
        open(approve, com.beltetro.android.view.transfers.sbp_success.SbpSuccessActivity.class);
        assertTrue(bank.calls().contains("POST transfer-systems/SBP/transaction/confirm -> 200"));
        // The check request must carry the closed credit's dossier and the typed 5000 as a number.
        com.google.gson.JsonObject sent = bank.lastBody("POST transfer-systems/SBP/transaction/check");
        assertEquals("7000555444", sent.get("dossierNumber").getAsString());
        assertEquals(5000.0, sent.get("amount").getAsDouble(), 0.001);
    }

    @Test
    public void theFullContractDataOpensFromAboutCredit() throws Exception {
        CreditDetailActivity detail = creditDetail("Автокредит");
        tap(detail, R.id.expand_linear_layout);
        tap(detail, R.id.detailInfoOperationView);

        Activity info = open(detail, CreditDetailInformationActivity.class);
        shows(info, "850 000.00");
        shows(info, "14.9");
    }

    @Test
    public void theScheduleIsWorkedOutFromAmountRateAndTerm() throws Exception {
        CreditDetailActivity detail = creditDetail("Автокредит");
        tap(detail, R.id.payGraphOperationView);

        Activity schedule = open(detail, ScheduleListActivity.class);
        shows(schedule, "15 January 2027");
        // rotate returns the re-created activity, and later lookups must use it instead of the old
        // instance.
        schedule = rotate(schedule);
        shows(schedule, "15 January 2027");
        shows(schedule, "20 176.85 ₽");
        // The schedule's extra services are requested by the contract number, not by the dossier
        // number.
        assertTrue(bank.calls().contains("GET contracts/04101234567/additional-services-list -> 200"));

        tapText(schedule, "15 March 2027");
        // the row's sheet and its page are rebuilt when the device turns
        schedule = rotate(schedule);
        TextView label = view(schedule, R.id.payment_amount_label_text_view);
        ViewGroup row = (ViewGroup) label.getParent();
        // The sum is the view right after the label in the label's parent row.
        View sum = row.getChildAt(row.indexOfChild(label) + 1);
        assertTrue(label.isShown());
        assertEquals("20 176.85 ₽", plain(((TextView) sum).getText()));
    }

    @Test
    public void theRequisitesShowTheAccountBankAndPurpose() throws Exception {
        CreditDetailActivity detail = creditDetail("Автокредит");
        tap(detail, R.id.requisitesOperationView);

        Activity requisites = open(detail, RequisitesActivity.class);
        shows(requisites, "40817810000001234567");
        shows(requisites, "044525001");
        shows(requisites, "по договору № 04101234567");
    }

    @Test
    public void aNewNameShowsOnTheDetailInTheListAndAfterARestart() throws Exception {
        CreditDetailActivity detail = creditDetail("Автокредит");
        shadowOf(detail).clickMenuItem(R.id.action_rename_credit);
        RenameCreditActivity rename = open(detail, RenameCreditActivity.class);
        type(rename, R.id.contractNameInput, "Моя машина");
        tap(rename, R.id.submitButton);

        until("renamed", rename::isFinishing);
        // Robolectric does not deliver activity results by itself, so the rename screen's result
        // code and intent are handed back to the detail screen.
        shadowOf(detail).receiveResult(shadowOf(detail).getNextStartedActivityForResult().intent,
                shadowOf(rename).getResultCode(), shadowOf(rename).getResultIntent());
        shows(detail, "Моя машина");
        Activity main = relaunch();
        // After a restart the new name comes back, so it persists beyond the session's screens.
        shows(main, "Моя машина");
    }

    @Test
    public void aCreditIsPaidOffInFull() throws Exception {
        // The picker's day is midnight UTC, and in a zone west of UTC that instant falls on the
        // previous local day, so a conversion through the local zone would fail the date assertion
        // below.
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("America/New_York"));
        CreditDetailActivity detail = creditDetail("Автокредит");
        // the page is rebuilt when the device turns
        RepaymentActivity repay = rotate(repayment(detail));
        until("the calendar", () -> bank.calls().contains("GET contracts/7000123456/repayments/parameters -> 200"));

        java.time.LocalDate day = pickFirstDate(repay, "FullRepaymentFragment");
        // Calculate yields the order button only after its result arrives, hence the poll.
        tap(repay, R.id.calculateRepaymentButton);
        until("the order button", () -> view(repay, R.id.orderButton).isShown());
        tap(repay, R.id.orderButton);
        // okButton confirms the order, after which the result screen is started.
        tap(repay, R.id.okButton);

        Intent result = nextStarted(repay, RepaymentResultActivity.class);
        assertEquals("SUCCESS_FER_REGISTERED", result.getStringExtra("TYPE_EXTRA"));
        assertTrue(bank.calls().contains("POST contracts/7000123456/repayments/fer -> 200"));
        // The date sent to the bank must equal the day picked in the calendar.
        assertEquals(day.toString(), bank.lastBody("POST contracts/7000123456/repayments/fer").get("date").getAsString());
    }

    @Test
    public void aCreditIsPaidOffInPart() throws Exception {
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("America/New_York"));
        CreditDetailActivity detail = creditDetail("Автокредит");
        RepaymentActivity shown = repayment(detail);
        // Index 1 of the tabs is the partial repayment, chosen before rotating, so the re-created
        // screen must keep that tab.
        press(((com.google.android.material.tabs.TabLayout) view(shown, R.id.tab_layout)).getTabAt(1).view);
        pump(500);
        // the page is rebuilt when the device turns
        RepaymentActivity repay = rotate(shown);
        until("the calendar", () -> bank.calls().contains("GET contracts/7000123456/repayments/parameters -> 200"));
        pump(500);

        java.time.LocalDate day = pickFirstDate(repay, "PartialRepaymentFragment");
        // 50 000 is the partial amount sent with the chosen day.
        type(repay, R.id.amount_text_input_edit_text, "50000");
        tap(repay, R.id.calculateRepaymentButton);
        until("the order button", () -> view(repay, R.id.orderButton).isShown());
        tap(repay, R.id.orderButton);
        tap(repay, R.id.okButton);

        Intent result = nextStarted(repay, RepaymentResultActivity.class);
        assertEquals("SUCCESS_PER_REGISTERED", result.getStringExtra("TYPE_EXTRA"));
        assertTrue(bank.calls().contains("POST contracts/7000123456/repayments/per -> 200"));
        assertEquals(day.toString(), bank.lastBody("POST contracts/7000123456/repayments/per").get("date").getAsString());
    }

    @Test
    public void aPendingRepaymentIsCancelled() throws Exception {
        Activity main = mainScreen();
        // The pending full repayment is created first, so repay opens the cancel screen instead of
        // the repayment form.
        orderFullRepaymentAtBank();
        tapText(main, "Автокредит");
        CreditDetailActivity detail = open(main, CreditDetailActivity.class);
        answer("OK"); // the pending repayment, told on arrival
        operations(detail);
        pump(500);
        tap(detail, R.id.repayOperationView);
        RepaymentCancelActivity cancel = open(detail, RepaymentCancelActivity.class);

        // Cancelling asks for a second confirmation before the DELETE is sent.
        tap(cancel, R.id.cancelButton);
        tap(cancel, R.id.approveCancelRepaymentButton);

        Intent result = nextStarted(cancel, RepaymentResultActivity.class);
        assertEquals("SUCCESS_FER_CANCELED", result.getStringExtra("TYPE_EXTRA"));
        assertTrue(bank.calls().contains("DELETE contracts/7000123456/repayments/fer -> 200"));
    }

    @Test
    public void theRepaymentScreensArrowGoesBackToTheCredit() throws Exception {
        CreditDetailActivity detail = creditDetail("Автокредит");
        RepaymentActivity repay = repayment(detail);

        java.util.ArrayList<View> arrow = new java.util.ArrayList<>();
        // Finds the toolbar's up button by its content description.
        view(repay, R.id.toolbar).findViewsWithText(arrow, "Navigate up", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        press(arrow.get(0));
        pump(500);
        assertTrue(repay.isFinishing());
        // Up closes only the repayment screen, and the credit stays open beneath it.
        assertFalse(detail.isFinishing());
    }

    /** The FAQ of the ceded credit, opened by the link on its screen. */
    private Activity cededCreditFaq() throws Exception {
        CreditDetailActivity detail = notActiveCreditDetail(mainScreen(), "Потребительский кредит");
        shows(detail, "ООО «Коллекторское агентство»");
        // The closed credit's text carries a "read more" link into its questions.
        pressLink(view(detail, R.id.infoClosedTextView), "read more");

        Activity faq = open(detail, QualariaDetailsActivity.class);
        shows(faq, "Кому теперь платить?");
        return faq;
    }

    @Test
    public void aCededCreditsAnswerGoesBackToTheQuestionsOnOkAndOnBack() throws Exception {
        Activity faq = cededCreditFaq();
        tapText(faq, "Кому теперь платить?");
        // Waits for the answer page before acting on it.
        until(faq);
        tap(faq, R.id.ok_button);
        shows(faq, "Как вернуть деньги со счёта?");
        assertFalse(faq.isFinishing());

        tapText(faq, "Кому теперь платить?");
        until(faq);
        // The back press, like OK, returns to the question list rather than closing the screen.
        back(faq);
        shows(faq, "Как вернуть деньги со счёта?");
        assertFalse(faq.isFinishing());
    }

    @Test
    public void aCededCreditAnswersItsQuestionsAndLeadsToSbp() throws Exception {
        Activity faq = cededCreditFaq();
        tapText(faq, "Как вернуть деньги со счёта?");
        // Answering "Yes" to the follow-up question shows the answer page.
        tapText(faq, "Yes");
        WebView answer = until(faq);
        shadowOf(answer).getWebViewClient().shouldOverrideUrlLoading(answer,
                new android.webkit.WebResourceRequest() {
                    public android.net.Uri getUrl() { return android.net.Uri.parse("http://sbp/"); }
                    public boolean isForMainFrame() { return true; }
                    public boolean isRedirect() { return false; }
                    public boolean hasGesture() { return true; }
                    public String getMethod() { return "GET"; }
                    public java.util.Map<String, String> getRequestHeaders() { return java.util.Map.of(); }
                });

        nextStarted(faq, com.beltetro.android.view.transfers.sbp_agreement.SbpAgreementActivity.class);
        // The questions come from the bank's qualaria-faq properties.
        assertTrue(bank.calls().contains("GET properties/json/qualaria-faq -> 200"));
    }

    @Test
    public void aCallBackIsAskedForAboutAnOffer() throws Exception {
        Activity main = mainScreen();
        // The outbox size before the request, so exactly one new SMS can be checked afterwards.
        int sms = bank.outbox().size();
        shows(main, "решение за 2 минуты");
        tap(main, R.id.more_relative_layout);
        // The offer's details panel needs time to show its confirm button.
        pump(500);

        tap(main, R.id.confirmCallRequestButton);

        until("the call-back asked", () -> bank.calls().contains("POST credit/products/callback -> 200"));
        assertEquals(sms + 1, bank.outbox().size());
    }

    @Test
    public void theOperationsTabOpensItsScreens() throws Exception {
        CreditDetailActivity detail = creditDetail("Автокредит");
        operations(detail);

        tap(detail, R.id.repayOperationView);
        // nextStarted consumes each start, so each tap is matched to its own screen.
        nextStarted(detail, RepaymentActivity.class);
        tap(detail, R.id.fastPayHistoryOperationView);
        assertEquals("7000123456", nextStarted(detail, SbpHistoryActivity.class).getStringExtra("dossierNumber"));
        tap(detail, R.id.orderReferenceOperationView);
        nextStarted(detail, OrderReferenceActivity.class);
        tap(detail, R.id.attachFileOperationView);
        // Attach file opens the SBP bottom sheet, shown under the tag "TAG".
        SbpBottomSheetFragment sheet = dialog(detail, "TAG");
        press(sheet.requireView().findViewById(R.id.close_image_button));
        // Closing removes the sheet from its fragment manager.
        until("the SBP sheet closed", () -> !sheet.isAdded());
    }

    @Test
    public void theRepayTabsLoadTheBanksPages() throws Exception {
        Activity main = mainScreen();

        tapText(main, "How to repay");
        until("how to repay", () -> {
            WebView page = main.findViewById(R.id.web_page_view);
            // The pages are checked by the ending of the last URL loaded into the shared web view.
            return page != null && String.valueOf(shadowOf(page).getLastLoadedUrl()).endsWith("/pages/how-to-pay.html");
        });
        tapText(main, "Pay points");
        until("repayment points", () -> {
            WebView points = main.findViewById(R.id.web_page_view);
            return points != null && String.valueOf(shadowOf(points).getLastLoadedUrl()).endsWith("/pages/pos-addresses.html");
        });
    }

    // ---------------------------------------------------------------------------------------

    /** The app started again with the session it keeps: the PIN, then the main screen. */
    private Activity relaunch() throws Exception {
        // Resets the statics a new process would start without, while the saved session and PIN
        // stay, so sign-in goes through the PIN screen.
        freshProcess();
        return signInWithPin(com.beltetro.android.host.StartApp.launch());
    }

    /** The web view of the shown answer. */
    private static WebView until(Activity faq) {
        WebView[] found = new WebView[1];
        // Polls because the answer's WebView is added only after the question is opened.
        until("the answer", () -> (found[0] = findWebView(faq.getWindow().getDecorView())) != null);
        return found[0];
    }

    /**
     * Depth-first search in child order for the first WebView, or null when there is none.
     */
    private static WebView findWebView(android.view.View v) {
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                WebView w = findWebView(((android.view.ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }
}
