/*
 * Tests paying merchants through the scanner on the bindings screen. It covers a full payment, a
 * code whose sum the seller sets later, unknown and unpayable codes, the amount's limits, and a
 * refused camera. Each test starts from scanner() or bindings(), holds a link up with show, and
 * follows each screen change with next. Between steps the bank's data is changed or read directly
 * through bankData, so the app's later requests see the change and balances can be checked at the
 * bank itself.
 */
package com.beltetro.android.qr;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import com.beltetro.android.view.account_binding_feature.account_binding.AccountBindingActivity;
import com.beltetro.android.view.use_camera.UseCameraActivity;
import com.google.android.material.textfield.TextInputLayout;
import org.robolectric.RuntimeEnvironment;
import com.beltetro.android.R;
import com.beltetro.android.activity.MainScreenActivity;
import com.beltetro.android.view.scanning_qr_code.ScanningQRCodeActivity;
import com.beltetro.android.view.transfers.c2b_operation.C2BOperationActivity;
import com.beltetro.android.view.transfers.c2b_result.C2BOperationResultActivity;
import com.beltetro.android.view.transfers.not_activated.NotActivatedActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** E11: paying a merchant by its SBP QR code; the camera refused (F19). */
@RunWith(RobolectricTestRunner.class)
public class QrPaymentTest extends QrHarness {

    @Test
    public void paysTheMerchantOfAScannedCodeFromTheChosenAccount() throws Exception {
        ScanningQRCodeActivity scanner = scanner();
        // A client who has not turned SBP on yet: paying gives the agreement.
        bankData("transfers").getAsJsonObject().addProperty("sbpAgreement", false);
        // COFFEE is a link the bank's data knows, so scanning it opens the payment screen.
        show(scanner, COFFEE);
        C2BOperationActivity pay = next(scanner, C2BOperationActivity.class);
        // The form is read only once the pay button shows, which the test takes as the agreement
        // state having loaded.
        until("the C2B agreement state", () -> view(pay, R.id.pay_button).getVisibility() == View.VISIBLE);
        assertEquals("ООО «Зерно»", ((TextView) view(pay, R.id.receiver_org_name_text_view)).getText().toString());
        assertEquals("Оплата заказа", ((TextView) view(pay, R.id.payment_purpose_text_view)).getText().toString());

        // The button stays off until an amount, an account and the consent box are all given:
        // after the amount and the account it is still off, and only the checkbox turns it on.
        assertFalse("nothing chosen yet", view(pay, R.id.pay_button).isEnabled());
        type(pay, R.id.transfer_amount_text_input_edit_text, "150.50");
        // Picker row 1 is the credit card, CARD.
        pickAccount(pay, R.id.select_account_view, 1);
        assertFalse(view(pay, R.id.pay_button).isEnabled());
        tap(pay, R.id.allow_personal_data_check_box);
        assertTrue(view(pay, R.id.pay_button).isEnabled());
        tap(pay, R.id.pay_button);

        C2BOperationResultActivity result = next(pay, C2BOperationResultActivity.class);
        assertEquals(pay.getString(R.string.purchase_paid), ((TextView) view(result, R.id.status_text_view)).getText().toString());
        // The card had 108000.00, and paying 150.50 leaves 107849.50; the 0.001 delta absorbs
        // double rounding.
        assertEquals(108000.00 - 150.50, balance(CARD), 0.001);
        // Paying with the agreement off turns it on at the bank.
        assertTrue(bankData("transfers").getAsJsonObject().get("sbpAgreement").getAsBoolean());

        tap(result, R.id.ok_button);
        java.util.List<String> started = new java.util.ArrayList<>();
        // Drains every start that the OK tap caused, until getNextStartedActivity returns null. A
        // start naming a component is recorded by class name, any other by its action and URI, so
        // both the main screen and the merchant's page can be checked.
        for (Intent i; (i = shadowOf(result).getNextStartedActivity()) != null; ) {
            started.add(i.getComponent() != null ? i.getComponent().getClassName() : i.getAction() + " " + i.getDataString());
        }
        assertTrue(started.toString(), started.contains(MainScreenActivity.class.getName()));
        assertTrue(started.toString(), started.contains(Intent.ACTION_VIEW + " https://coffee.example/thanks"));
    }

    @Test
    public void aCodeWithoutItsSumWaitsUntilTheSellerSetsIt() throws Exception {
        ScanningQRCodeActivity scanner = scanner();
        show(scanner, CAFE);
        // CAFE's link carries no sum parameter, unlike CINEMA's, so the app shows the waiting
        // screen instead of the payment.
        NotActivatedActivity waiting = next(scanner, NotActivatedActivity.class);
        // The cafe's cashier enters the sum of the bill.
        bankData("qr").getAsJsonObject().getAsJsonObject("links").getAsJsonObject(CAFE_ID).addProperty("amount", 870.0);
        // Refresh asks the bank again after the amount has been put on the link's record under
        // CAFE_ID.
        tap(waiting, R.id.refresh_button);

        C2BOperationActivity pay = next(waiting, C2BOperationActivity.class);
        // The fixed sum shows as String.valueOf of the stored double, and the amount input is
        // hidden because nothing is left to type.
        assertEquals("870.0", ((TextView) view(pay, R.id.transfer_amount_text_view)).getText().toString());
        assertEquals(View.GONE, view(pay, R.id.transfer_amount_text_input_layout).getVisibility());

        // Its back arrow asks before leaving; leaving sends nothing.
        assertNotNull(((ImageButton) view(pay, R.id.back_image_button)).getDrawable());
        // The first back tap, answered with stay, keeps the screen; the second, answered with
        // leave, finishes it.
        tap(pay, R.id.back_image_button);
        answer(pay.getString(R.string.dialog_stay));
        assertFalse(pay.isFinishing());
        tap(pay, R.id.back_image_button);
        answer(pay.getString(R.string.dialog_leave));
        assertTrue(pay.isFinishing());
        // No recorded bank call names c2b/transaction, so leaving the screen sent no payment.
        assertFalse(bank.calls().toString(), bank.calls().stream().anyMatch(c -> c.contains("c2b/transaction")));
    }

    @Test
    public void anUnknownCodeIsNotFoundAndAnUnpayableOneGivesTheBankMessage() throws Exception {
        ScanningQRCodeActivity scanner = scanner();
        show(scanner, UNKNOWN);
        // UNKNOWN is absent from the bank's data and gives the not-found dialog, which
        // answer("OK") closes.
        untilDialog(scanner.getString(R.string.qr_code_not_found));
        answer("OK");

        // Scanning restarts before the second code is shown.
        tap(scanner, R.id.scan_loading_button);
        show(scanner, PHARMACY);
        // The bank's own refusal text is shown in the dialog, and the scanner stays open.
        untilDialog("Получатель временно не принимает оплату по QR-коду");
        assertFalse(scanner.isFinishing());
    }

    @Test
    public void anAmountOutsideOneKopeckToAMillionIsRefused() throws Exception {
        ScanningQRCodeActivity scanner = scanner();
        // A client who has turned SBP on: the amount alone decides.
        bankData("transfers").getAsJsonObject().addProperty("sbpAgreement", true);
        show(scanner, COFFEE);
        C2BOperationActivity pay = next(scanner, C2BOperationActivity.class);
        until("the C2B agreement state", () -> view(pay, R.id.pay_button).getVisibility() == View.VISIBLE);
        pickAccount(pay, R.id.select_account_view, 1);
        TextInputLayout field = view(pay, R.id.transfer_amount_text_input_layout);

        // The values 0 and 0.00 fall below one kopeck, and 1000000.01 is above a million; each
        // disables pay and sets the amount error.
        for (String refused : new String[] {"0", "0.00", "1000000.01"}) {
            type(pay, R.id.transfer_amount_text_input_edit_text, refused);
            assertFalse(refused, view(pay, R.id.pay_button).isEnabled());
            assertEquals(refused, pay.getString(R.string.transfer_amount_error), String.valueOf(field.getError()));
        }
        // "5" goes in first, so the field turns from a valid number to no number at all; that
        // gives the enter-amount error rather than the range error.
        for (String empty : new String[] {"", "."}) {
            type(pay, R.id.transfer_amount_text_input_edit_text, "5");
            type(pay, R.id.transfer_amount_text_input_edit_text, empty);
            assertFalse("'" + empty + "'", view(pay, R.id.pay_button).isEnabled());
            assertEquals(pay.getString(R.string.sbp_enter_amount), String.valueOf(field.getError()));
        }
        // The bounds 0.01 and 1000000 themselves are accepted, so both ends of the range are
        // included.
        for (String accepted : new String[] {"0.01", "1000000"}) {
            type(pay, R.id.transfer_amount_text_input_edit_text, accepted);
            assertTrue(accepted, view(pay, R.id.pay_button).isEnabled());
        }
    }

    @Test
    public void aRefusedCameraSendsTheUserToTheAppSettings() throws Exception {
        // The camera is denied before the bindings screen opens, so tapping scan makes the screen
        // ask for it.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        AccountBindingActivity bindings = bindings();
        tap(bindings, R.id.scan_qr_button);
        assertArrayEquals(new String[] {Manifest.permission.CAMERA}, shadowOf(bindings).getLastRequestedPermission().requestedPermissions);
        // The user refuses in the system's dialog.
        bindings.onRequestPermissionsResult(12, new String[] {Manifest.permission.CAMERA}, new int[] {PackageManager.PERMISSION_DENIED});

        // After the denied result, the app moves to the screen that explains the camera is needed.
        UseCameraActivity useCamera = next(bindings, UseCameraActivity.class);
        tap(useCamera, R.id.settings_button);
        // The settings button opens the system's details page for this app, with a package: URI
        // built from its package name.
        Intent settings = shadowOf(useCamera).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + useCamera.getPackageName(), settings.getDataString());
    }
}
