/*
 * Screen contract for the credit verification presenter: progress, error text, the received
 * creation id, the code-sent notice and the resend countdown.
 */
package app.client;

import app.mvp.BaseView;

public interface CreditVerificationView extends BaseView {

    public void onCodeSent();

    public void onCreationIdReceived(
            String creationId);

    public void hideProgress();

    public void showProgress();

    public void showError(String message);

    public void updateCountdown(long millisUntilFinished);

    public void showResendOptions();
}
