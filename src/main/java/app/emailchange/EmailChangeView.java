/*
 * Callbacks through which EmailChangePresenter drives a screen's loading indicator and email
 * display.
 */
package app.emailchange;

  public interface EmailChangeView {
    void showLoading();
    void hideLoading();

    void showEmail(String email);
    void onEmailChanged();
}
