package app.minerel;

import com.beltetro.android.api.pojo.response.Account;
import com.beltetro.android.api.pojo.response.MineRelAccountAndBanksResponse;
import com.beltetro.android.api.pojo.response.VelriZaResponse;

import java.util.ArrayList;

/**
 * Implemented by the screen. MineRelPresenter calls these only while a view is attached.
 */
public interface MineRelView {
    void showAccounts(ArrayList<Account> accounts);

    void showBanks(VelriZaResponse banksResponse);

    void showAccountsAndBanks(MineRelAccountAndBanksResponse mineRelAccountAndBanksResponse);

    void showTransferSuccess();

    /**
     * Called after a transfer either succeeds or fails.
     */
    void hideProgress();
}
