package login;

import com.beltetro.android.api.pojo.response.ConfirmationSmsResponse;

import base.BaseView;

public interface LoginView extends BaseView {

    void showProgress();

    void hideProgress();

    void showError(String message);

    /**
     * Receives the confirmation id from the login response; the presenter calls it only when the
     * id is non-null.
     */
    void showConfirmation(String id);

    void showConfirmationResult(ConfirmationSmsResponse result);

    void onConfirmationDone();
}
