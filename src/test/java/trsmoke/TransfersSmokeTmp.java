package trsmoke;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

// Temporary smoke check of the transfers screens (removed after the run).
@RunWith(RobolectricTestRunner.class)
public class TransfersSmokeTmp {

    private void start(String cls, String... extras) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Class.forName(cls));
        for (int i = 0; i + 1 < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        try {
            @SuppressWarnings("unchecked")
            Activity a = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(cls), intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("SMOKE OK " + cls);
        } catch (Throwable t) {
            System.out.println("SMOKE FAIL " + cls + " : " + t);
            Throwable c = t; while (c.getCause() != null) c = c.getCause();
            System.out.println("   cause: " + c);
            for (StackTraceElement e : c.getStackTrace()) { if (e.getClassName().startsWith("com.beltetro") || e.getClassName().startsWith("app.") || e.getClassName().startsWith("databinding") || e.getClassName().startsWith("settings")) { System.out.println("     at " + e); } }
        }
    }

    @Test
    public void screens() throws Exception {
        String p = "com.beltetro.android.view.transfers.";
        start(p + "sbp_settings.SbpSettingsActivity");
        start(p + "me_to_me_sms_send.MineRelSmsSendActivity", "transactionID", "tx1");
        start(p + "me_to_me_send_without_approve.MineRelSmsSendWithoutApproveActivity", "bankID", "100000001");
        start(p + "connecting_sbpay_account.ConnectingSbpayAccountActivity", "EXTRA_TOKEN_INTENT", "tok");
        start(p + "me_to_me_settings_select_account.MineRelSettingsSelectAccountActivity");
        start(p + "me_to_me_settings_select_bank.MineRelSettingsSelectBankButtonActivity", "dossierNumber", "D1");
        start(p + "me_to_me_settings_select_banks.MineRelSettingsBanksActivity", "dossierNumber", "D1");
        start(p + "me_to_me_settings_account_and_banks.MineRelSettingsAccountAndBanksActivity");
        start(p + "calling_code.CallingCodeActivity");
        start(p + "sbp_banks.VelriZaActivity", "banks", "[]", "defaultImageUrl", "http://x/");
        start(p + "transaction_detail.TransactionDetailActivity", "dossierNumber", "D1", "transactionId", "T1");
    }
}
