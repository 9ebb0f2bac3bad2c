/*
 * Callbacks that ScanningQRCodePresenter makes for progress, found link data, a missing QR code,
 * and server error messages.
 */
package app.qrscan;

import com.beltetro.android.api.pojo.response.LinkDataResponse;

public interface ScanningQRCodeView {
    void showLinkData(String qrId, LinkDataResponse linkData);
    void showQrNotFound();
    void hideProgress();
    void showProgress();
    void showError(String message);
}
