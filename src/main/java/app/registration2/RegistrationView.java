/*
 * Callbacks driven by the registration presenter: loader visibility, login and password validity
 * flags, field error lists, request completion and registration success.
 */
package app.registration2;

import java.util.List;

public interface RegistrationView {
    public abstract void hideLoading();

    public abstract void onRegistrationSuccess();

    public abstract void onRequestFinished();

    public abstract void setLoginValidated(boolean valid);

    public abstract void setPasswordValidated(boolean valid);

    public abstract void showLoading();

    public abstract void showLoginErrors(List<String> errors);

    public abstract void showPasswordErrors(List<String> errors);
}
