package app.sbp;

import com.beltetro.android.api.pojo.response.SbpTransactionConfirmResponse;

/**
 * showErrorMessage gets text parsed from HttpException errors; other errors go to ErrorHandler.
 */
public interface SbpApproveView {
    void hideProgress();

    void showConfirmResult(SbpTransactionConfirmResponse sbpTransactionConfirmResponse);

    void showErrorMessage(String str);

    void showProgress();
}
