package passwordrecovery;

import app.mvp.BaseView;

import com.beltetro.android.api.pojo.response.RecoveryPasswordResponse;

/**
 * Callbacks from PasswordRecoveryPresenter, each skipped while no view is attached.
 */
public interface PasswordRecoveryView extends BaseView {
    void hideLoading();

    void onConfirmationIdReceived(String confirmationId);

    void onPasswordRecovered(RecoveryPasswordResponse recoveryPasswordResponse);

    void onRecoveryComplete();

    void showError(String message);

    void showLoading();

    /** Time left before a new code may be requested. */
    void updateTimer(long millis);

    /** The resend countdown has run out: the resend controls may be shown. */
    void onTimerFinished();
}
