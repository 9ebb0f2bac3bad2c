/*
 * Exercises the credit request screen that opens from the main screen's product offer: its amount,
 * term and purpose pickers, the monthly installment they drive, the submit gate and the leave
 * question. pick opens a row's picker dialog and finds the dialog's WheelView with a depth-first
 * walk of its view tree. It then sets the wheel's item, presses the dialog's finish button and
 * pumps so the screen shows the choice. The tests then read the amount, term and installment texts
 * and the submit button's state.
 */
package com.beltetro.android.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import com.beltetro.android.R;
import com.beltetro.android.activity.MainScreenActivity;
import com.beltetro.android.view.credit_request_feature.credit_request.CreditRequestActivity;
import com.contrarywind.view.WheelView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** C01: amount, term and purpose of a credit, from the product offer on the main screen. */
@RunWith(RobolectricTestRunner.class)
public class CreditRequestTest extends ApplicationHarness {

    /** Opens the picker of the row, turns its wheel to the item and presses "done". */
    private static void pick(CreditRequestActivity request, int row, int item) {
        tap(request, row);
        WheelView wheel = wheel(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // Waits until the wheel can take input; setting the item earlier could miss the dialog's
        // own setup.
        untilPressable(wheel);
        wheel.setCurrentItem(item); // turned as a finger turns it
        // The choice reaches the screen only through the finish button, so the dialog is looked up
        // again by its latest instance.
        press(ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish));
        pump(500);
    }

    /**
     * Depth-first search in child order; returns the first WheelView found, or null when the
     * subtree has none.
     */
    private static WheelView wheel(View v) {
        if (v instanceof WheelView) return (WheelView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WheelView w = wheel(((ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }

    @Test
    public void monthlyPaymentFollowsAmountTermAndRate() throws Exception {
        CreditRequestActivity request = creditRequest();
        // the offer's first amount and term: 50 000 for 12 months at 19.9 %
        assertEquals("50 000.00", text(request, R.id.amount));
        // Matches an annuity: with r = 19.9 % / 12 ≈ 0.016583, 50 000 × r / (1 − (1 + r)^−12) ≈ 4
        // 629.3.
        assertEquals("4 629.33", text(request, R.id.installment));

        // Index 12 on the term wheel is the entry the next line expects to read as 24 months.
        pick(request, R.id.term_layout, 12);
        assertEquals("24" + request.getString(R.string.month), text(request, R.id.term));
        // The same annuity over 24 months gives 50 000 × 0.050847 ≈ 2 542.35; this is polled
        // because the payment updates after the term text.
        until("the payment for 24 months", () -> text(request, R.id.installment).equals("2 542.35"));
    }

    @Test
    public void submitWaitsForAmountTermAndPurpose() throws Exception {
        CreditRequestActivity request = creditRequest();
        // Amount and term come preset from the offer, so the purpose alone keeps submit disabled
        // at first.
        assertFalse("no purpose yet", view(request, R.id.submit_button).isEnabled());

        choosePurpose(request, "Ремонт");
        assertEquals("Ремонт", text(request, R.id.purpose));
        assertTrue(view(request, R.id.submit_button).isEnabled());

        // another amount clears the term until one is picked again
        pick(request, R.id.amount_layout, 1);
        // Index 1 on the amount wheel is expected to be 55 000, one step above the preset 50 000.
        assertEquals("55 000.00", text(request, R.id.amount));
        assertFalse("no term for the new amount", view(request, R.id.submit_button).isEnabled());
        // Index 0 restores the term. 5 092.27 / 55 000 ≈ 0.092587, the same factor as 4 629.33 /
        // 50 000, so this is the 12-month term.
        pick(request, R.id.term_layout, 0);
        assertTrue(view(request, R.id.submit_button).isEnabled());
        // Runs the main looper's pending work before the payment text is polled.
        shadowOf(Looper.getMainLooper()).idle();
        until("the payment for the new amount", () -> text(request, R.id.installment).equals("5 092.27"));
    }

    @Test
    public void closeAsksWhetherToLeaveAndLeavesForTheMainScreen() throws Exception {
        CreditRequestActivity request = creditRequest();
        // The home menu item asks before leaving the unfinished request.
        shadowOf(request).clickMenuItem(R.id.navigation_home);
        answer(request.getString(R.string.dialog_stay));
        // Waits for the dialog fragment to leave the fragment manager, so that the finishing check
        // reads the state after "stay".
        until("the question closed", () -> request.getSupportFragmentManager().findFragmentByTag("loginSentInfoDialog") == null);
        assertFalse(request.isFinishing());

        shadowOf(request).clickMenuItem(R.id.navigation_home);
        answer(request.getString(R.string.dialog_leave));

        // Leaving must start the main screen and finish the request activity.
        nextStarted(request, MainScreenActivity.class);
        assertTrue(request.isFinishing());
    }
}
