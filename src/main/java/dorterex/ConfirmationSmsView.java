package dorterex;

import com.beltetro.android.api.pojo.response.ConfirmationSmsResponse;

import app.mvp.BaseView;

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

    /** The resend countdown has run out: the "new code" controls may be shown. */
    void showRequestNewCode();

    /** Time left before a new code may be requested. */
    void showTemporaryPasswordTimer(long timeMillis);
}
