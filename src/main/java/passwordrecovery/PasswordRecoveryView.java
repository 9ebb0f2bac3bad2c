package passwordrecovery;

import base.BaseView;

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
}
