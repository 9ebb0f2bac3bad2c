package dorterex;

import com.beltetro.android.api.pojo.response.ConfirmationSmsResponse;

import base.BaseView;

/**
 * On success the presenter calls hideLoading, then showConfirmationResult, then onFinished, in
 * that order.
 */
public interface ConfirmationSmsView extends BaseView {
    void showLoading();

    void hideLoading();

    void showError(String message);

    void onFinished();

    void showConfirmationResult(ConfirmationSmsResponse confirmationSmsResponse);
}
