package app.sbp;

import com.beltetro.android.api.pojo.response.SbpTransactionConfirmResponse;

/**
 * showErrorMessage gets text parsed from h_2 errors; other errors go to ErrorHandler.
 */
public interface SbpApproveView {
    void hideProgress();

    void showConfirmResult(SbpTransactionConfirmResponse sbpTransactionConfirmResponse);

    void showErrorMessage(String str);

    void showProgress();
}
