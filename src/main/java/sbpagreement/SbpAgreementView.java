package sbpagreement;

import app.mvp.BaseView;

/**
 * SBP agreement screen (SbpAgreementActivity).
 */
public interface SbpAgreementView extends BaseView {

    /** The agreement is in force: open the transfer screen the agreement was asked for. */
    void proceedToNextScreen();
}
