/*
 * Callbacks that SettingsPresenter calls to show loading, the phone and errors.
 */
package app.settings;

public interface SettingsView {
    void hideLoading();

    void showLoading();

    void showMobilePhone(String str);

    void showSettingsError();
}
