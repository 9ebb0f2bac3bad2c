/*
 * Screen callbacks the SBP presenter invokes: progress, a server error message, the agreement, the
 * account list, and a confirmed transaction's success or failure.
 */
package app.sbp3;

import com.beltetro.android.api.pojo.response.Account;
import com.beltetro.android.api.pojo.response.GetSbpAgreementResponse;
import com.beltetro.android.api.pojo.response.TransactionC2BConfirmResponse;

import java.util.ArrayList;

public interface SbpView {

    void showProgress();

    void showError(String message);

    void showAgreement(GetSbpAgreementResponse response);

    void showAccounts(ArrayList<Account> accounts);

    void showTransactionSuccess(TransactionC2BConfirmResponse result);

    void showTransactionFailure(TransactionC2BConfirmResponse result);

}
