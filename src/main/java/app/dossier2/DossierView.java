/*
 * Screen callbacks for DossierPresenter: loading indicator control and completion signals for both
 * dossier requests.
 */
package app.dossier2;

public interface DossierView {

    void showLoading();
    void hideLoading();

    void onSuccess();

    void onDossierLoaded();
}
