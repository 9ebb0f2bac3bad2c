/*
 * Callbacks BetweenAccountsPresenter uses to show accounts, a transfer's check result, its
 * confirmation and error messages, and to end the loading state.
 */
package app.transfer;

import com.beltetro.android.api.pojo.response.Account;
import com.beltetro.android.api.pojo.response.BetweenAccountsResponse;
import com.beltetro.android.api.pojo.response.BetweenMyAccCheckTransactionResponse;

import java.util.ArrayList;

public interface BetweenAccountsView {
   void showAccounts(ArrayList<Account> accounts);

   void hideLoading();

   void showError(String message);

   void showCheckResult(BetweenMyAccCheckTransactionResponse result);

   void showConfirmation(BetweenAccountsResponse response);
}
