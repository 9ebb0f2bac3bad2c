/*
 * View contract for SbpPresenter: an error message, the loaded account list, the registration
 * result, and loading indicator control.
 */
package app.sbp4;

import com.beltetro.android.api.pojo.response.Account;
import com.beltetro.android.api.pojo.response.SbpRegisterAccountResponse;

import java.util.ArrayList;

public interface SbpView {

    void showError(String message);

    void showAccounts(ArrayList<Account> accounts);

    void showRegisterResult(SbpRegisterAccountResponse response);

    void showLoading();

    void hideLoading();

}
