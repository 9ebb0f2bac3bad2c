package login;

import com.beltetro.android.api.pojo.response.ConfirmationSmsResponse;

import app.mvp.BaseView;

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

    /** The resend countdown has run out: the resend link may be shown. */
    void showActions();

    /** Time left before a new code may be requested. */
    void updateCountdown(long millis);
}
