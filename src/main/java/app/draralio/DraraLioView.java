package app.draralio;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

/**
 * DraraLioPresenter never calls showDialog, which takes the OK-click callback.
 */
public interface DraraLioView {

    void showProgress();

    void hideProgress();

    void showDialog(Function0<Unit> onClickOK);

    void showError(String error);

    void showDossierNumber(String dossierNumber);
}
