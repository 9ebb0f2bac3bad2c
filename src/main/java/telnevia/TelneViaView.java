package telnevia;

import com.beltetro.android.api.pojo.response.Account;

import java.util.ArrayList;

public interface TelneViaView {
    public void showLoading();
    public void hideLoading();
    public void showError(String message);
    /**
     * Called only when ordering a reference fails with an HttpException whose code() equals 400.
     */
    public void showBadRequest();
    public void showOrderSuccess();
    void showAccounts(ArrayList<Account> accounts);
}
