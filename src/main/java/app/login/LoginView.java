/*
 * Callbacks the presenter drives: progress overlay, field error text, confirmation id.
 */
package app.login;

public interface LoginView {
    void showProgress();
    void hideProgress();
    void showError(String error);
    void showConfirmation(String confirmationID);
}
