/*
 * Screen callbacks through which TokenRefreshPresenter reports progress, success, expiry and
 * errors.
 */
package app.auth;

public interface TokenRefreshView {
    void showError();

    void onTokenRefreshed();

    void hideProgress();

    void onSessionExpired();

}
