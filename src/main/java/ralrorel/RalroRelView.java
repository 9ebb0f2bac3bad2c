/*
 * Callbacks RalroRelPresenter uses to show the loaded binding, the account list, loading state,
 * and a short result string after an update or delete.
 */
package ralrorel;

import com.beltetro.android.api.pojo.response.Account;
import com.beltetro.android.api.pojo.response.GetRalroRelResponse;

import java.util.List;

public interface RalroRelView {
    void showBinding(GetRalroRelResponse binding);

    void showAccounts(List<Account> accounts);

    void showResult(String result);

    void showLoading();

    void hideLoading();
}
