/*
 * Callbacks through which the registration presenter drives its screen.
 */
package registration;

public interface RegistrationView {
    void showLoading();
    void hideLoading();
    void showError(String message);
    void onRegistrationSuccess();
}
