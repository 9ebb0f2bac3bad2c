/*
 * Callbacks InformationPresenter uses to toggle loading and display the loaded information.
 */
package readinfo;

public interface InformationView {
    void showInformation();

    void showLoading();

    void hideLoading();
}
