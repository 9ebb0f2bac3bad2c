package ui.verification;

import com.beltetro.android.api.pojo.response.ConfirmationSmsResponse;

import app.base.BaseView;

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
    
}
