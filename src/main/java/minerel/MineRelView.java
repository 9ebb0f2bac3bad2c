package minerel;

import com.beltetro.android.api.pojo.response.Account;
import com.beltetro.android.api.pojo.response.MineRelAccountAndBanksResponse;
import com.beltetro.android.api.pojo.response.MineRelTransactionInfoResponse;

import java.util.ArrayList;

import app.mvp.BaseView;

/**
 * Screen that confirms an incoming me-to-me (SBP m2m pull) request: MineRelSmsSendActivity.
 * MineRelPresenter calls these on the main thread while a view is attached.
 */
public interface MineRelView extends BaseView {

    /** Accounts the money may be taken from. */
    void setAccounts(ArrayList<Account> accounts);

    /** The current pull agreement (account and banks allowed to pull without confirmation). */
    void setAccountAndBanksResponse(MineRelAccountAndBanksResponse mineRelAccountAndBanksResponse);

    /** Amount and requesting bank of the pull request. */
    void showTransactionInfo(MineRelTransactionInfoResponse mineRelTransactionInfoResponse);

    /** Fee of the transfer. */
    void showAmount(double amount);

    void hideProgress();

    /** Result dialog; dismissing it closes the screen. */
    void showInfoDialog(String title, String message);

    /** Error dialog; the screen stays open. */
    void showMessageDialog(String message);

    void close();
}
