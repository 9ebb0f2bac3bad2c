package ui.verification;

import com.beltetro.android.api.pojo.response.ConfirmationSmsResponse;

import app.mvp.BaseView;

/**
 * Callbacks driven by VerificationPresenter; every response, success or failure, ends with
 * hideLoading.
 */
public interface VerificationView extends BaseView {

    void hideLoading();

    void showLoading();

    void showError(String error);

    void onConfirmed();

    void onConfirmationIdReceived(String confirmationId);

    void onSmsConfirmed(ConfirmationSmsResponse confirmationSmsResponse);
    

    /** Time left before a new code may be requested. */
    void updateTimer(long millis);

    /** The resend countdown has run out: the resend controls may be shown. */
    void onTimerFinished();
}
