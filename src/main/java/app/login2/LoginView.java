/*
 * Callbacks that LoginPresenter invokes for Sber ID parameters, password and Sber login outcomes,
 * the loading state, error messages, and re-enabling buttons after a password login ends.
 */
package app.login2;

import com.beltetro.android.api.pojo.response.Auth;
import com.beltetro.android.api.pojo.response.SberIdParamsResponse;

public interface LoginView {
    void showSberIdParams(SberIdParamsResponse sberIdParamsResponse);

    void showAuth(Auth auth);

    void showSberConfirmation(String confirmationId);

    void showSberAuth(Auth auth);

    void hideLoading();

    void showLoading();

    void showWrongCodeError(String message);

    void showError(String message);

    void enableButtons();

    void showConfirmation(String confirmationId);
}
