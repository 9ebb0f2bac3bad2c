/*
 * Callbacks the registration presenter uses to drive the screen.
 */
package app.registration;

public interface RegistrationView {

    void showLoading();

    void hideLoading();

    void showError(String message);

    void showConfirmation(String confirmId, String contractNumber);

}
