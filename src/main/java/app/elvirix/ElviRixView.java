/*
 * Callbacks through which ElviRixPresenter reports progress, loaded accounts, error messages and
 * each registration outcome to its view.
 */
package app.elvirix;

import com.beltetro.android.api.pojo.response.Account;
import com.beltetro.android.api.pojo.response.SbpTspRegisterResponse;

import java.util.ArrayList;

public interface ElviRixView {


    void showProgress();

    void showAccounts(ArrayList<Account> accounts);

    void showError(String message);

    void showRegisterResult(SbpTspRegisterResponse result);

    void showRegisterFailure();

    void showAlreadyRegistered();
}
