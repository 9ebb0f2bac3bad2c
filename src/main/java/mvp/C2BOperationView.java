package mvp;

import com.beltetro.android.api.pojo.response.Account;
import com.beltetro.android.api.pojo.response.GetSbpAgreementResponse;
import com.beltetro.android.api.pojo.response.TransactionC2BConfirmResponse;

import java.util.ArrayList;

import app.mvp.BaseView;

/**
 * SBP QR (C2B) payment screen (C2BOperationActivity). Presenter calls may arrive on a background
 * thread; the screen moves its view work to the main thread itself.
 */
public interface C2BOperationView extends BaseView {

    void onAccountsLoaded(ArrayList<Account> accounts);

    /** Whether the SBP agreement for outgoing C2B payments is already given. */
    void onSbpAgreementLoaded(GetSbpAgreementResponse response);

    /** The payment was processed; the response carries its status. */
    void onTransactionConfirmed(TransactionC2BConfirmResponse response);

    void showProgress();

    void showError(String message);
}
