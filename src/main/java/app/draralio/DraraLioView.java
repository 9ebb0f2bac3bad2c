package app.draralio;

import gh.a_2;

import ug.u_2;

/**
 * DraraLioPresenter never calls showDialog, which takes the OK-click callback.
 */
public interface DraraLioView {

    void showProgress();

    void hideProgress();

    void showDialog(a_2<u_2> onClickOK);

    void showError(String error);

    void showDossierNumber(String dossierNumber);
}
