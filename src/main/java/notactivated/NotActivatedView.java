package notactivated;

import com.beltetro.android.api.pojo.response.LinkDataResponse;

import app.mvp.BaseView;

/**
 * Screen for a scanned SBP QR code that the merchant has not activated yet (NotActivatedActivity).
 */
public interface NotActivatedView extends BaseView {

    void showLoader();

    void hideLoader();

    /** The QR code can be paid now: go on to the C2B payment screen. */
    void openC2BOperation(LinkDataResponse linkDataResponse);
}
