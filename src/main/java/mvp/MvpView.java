package mvp;

import com.beltetro.android.api.pojo.response.Account;

import java.util.ArrayList;

import app.mvp.BaseView;

/**
 * View of the me-to-me screens driven by MvpPresenter. The account-choosing screen
 * (MineRelSettingsSelectAccountActivity) overrides both callbacks; the result screen
 * (MineRelSuccessActivity) only attaches and needs neither.
 */
public interface MvpView extends BaseView {

    /** Accounts the me-to-me agreement can be bound to. */
    default void setAccounts(ArrayList<Account> accounts) {
    }

    /** A message from the server to show to the user. */
    default void showError(String message) {
    }
}
