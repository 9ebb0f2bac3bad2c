/*
 * Drives a merchant subscription code from the scanner through two screens, then onto the result
 * screen. The payment screen charges the first amount from one account. The subscription screen
 * then binds the service to a second chosen account. The second test checks that leaving the
 * payment screen first asks for confirmation, whether by its back button or by system back. Each
 * step waits for the next activity through the harness, so the screens must be driven in this
 * order.
 */
package com.beltetro.android.qr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;
import com.beltetro.android.R;
import com.beltetro.android.view.scanning_qr_code.ScanningQRCodeActivity;
import com.beltetro.android.view.transfers.c2b_subscription_result.ElviRixResultActivity;
import com.beltetro.android.view.transfers.c2b_subscription_with_payment_operation.ElviRixWithPaymentOperationActivity;
import com.beltetro.android.view.transfers.c2b_subscription_with_payment_subscription.ElviRixWithPaymentSubscriptionActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * E12: a merchant's subscription code, paid first, then the subscription bound to an account
 * (E13: app.elvirix.ElviRixPresenter registers it).
 */
@RunWith(RobolectricTestRunner.class)
public class QrSubscriptionTest extends QrHarness {

    @Test
    public void paysTheFirstMonthThenBindsTheSubscriptionToTheChosenAccount() throws Exception {
        ScanningQRCodeActivity scanner = scanner();
        show(scanner, CINEMA);
        ElviRixWithPaymentOperationActivity pay = next(scanner, ElviRixWithPaymentOperationActivity.class);
        // The pay button appears only once the agreement state has loaded, so the checks below
        // wait for it rather than read a hidden view.
        until("the C2B agreement state", () -> view(pay, R.id.payButton).getVisibility() == View.VISIBLE);
        assertFalse("nothing chosen yet", view(pay, R.id.payButton).isEnabled());
        tap(pay, R.id.allowPersonalDataCheckBox);
        pickAccount(pay, R.id.selectAccountView, 0);
        tap(pay, R.id.payButton);

        ElviRixWithPaymentSubscriptionActivity subscribe = next(pay, ElviRixWithPaymentSubscriptionActivity.class);
        // The first payment of 399.00 comes off account 7000123456: 35000.00 - 399.00 = 34601.00,
        // compared within 0.001.
        assertEquals(35000.00 - 399.00, balance("7000123456"), 0.001);
        // This picks a different position from the payment step, so the binding is checked against
        // a separate account from the one charged.
        pickAccount(subscribe, R.id.select_account_view, 1);
        tap(subscribe, R.id.allow_personal_data_check_box);
        assertTrue(view(subscribe, R.id.subscribe_button).isEnabled());
        tap(subscribe, R.id.subscribe_button);

        ElviRixResultActivity result = next(subscribe, ElviRixResultActivity.class);
        assertEquals("Онлайн-кинотеатр «Кадр»", ((TextView) view(result, R.id.tsp_name_text_view)).getText().toString());
        JsonObject bound = null;
        // Scans every binding the bank holds and keeps the last one for this service; with no
        // match, bound stays null.
        for (JsonElement e : bankBindings()) {
            if (e.getAsJsonObject().get("subscriptionServiceId").getAsString().equals("kadr-monthly")) bound = e.getAsJsonObject();
        }
        assertEquals(CARD, bound.get("dossierNumber").getAsString());
    }

    @Test
    public void backAsksBeforeLeavingThePayment() throws Exception {
        ScanningQRCodeActivity scanner = scanner();
        show(scanner, CINEMA);
        ElviRixWithPaymentOperationActivity pay = next(scanner, ElviRixWithPaymentOperationActivity.class);
        tap(pay, R.id.backImageButton);
        answer(pay.getString(R.string.dialog_stay));
        // Answering stay must dismiss the dialog fragment, found by its tag, without finishing the
        // activity.
        until("the dialog closed", () -> pay.getSupportFragmentManager().findFragmentByTag("QRCodePayFragment") == null);
        assertFalse(pay.isFinishing());
        // System back takes the same path as the on-screen back button, and this time answering
        // leave finishes the screen.
        back(pay);
        answer(pay.getString(R.string.dialog_leave));
        assertTrue(pay.isFinishing());
    }
}
