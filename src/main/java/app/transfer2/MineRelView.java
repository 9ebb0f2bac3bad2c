/*
 * Callbacks that MineRelPresenter calls on the main thread: account and bank data, a transfer
 * result, messages parsed from error bodies, and progress toggles.
 */
package app.transfer2;

import com.beltetro.android.api.pojo.response.Account;
import com.beltetro.android.api.pojo.response.MineRelTransactionResponse;
import com.beltetro.android.api.pojo.response.VelriZaResponse;

import java.util.ArrayList;

/**
 * View interface for MineRel operations
 */
public interface MineRelView {

    void showAccounts(ArrayList<Account> accounts);

    void showBanks(VelriZaResponse banks);

    void showTransferResult(MineRelTransactionResponse transactionHistory);

    void showAccountError(String error);

    void showTransferError(String error);

    void showProgress();

    void hideProgress();
}
