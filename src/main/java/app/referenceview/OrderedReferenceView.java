package app.referenceview;

import com.beltetro.android.api.pojo.response.ReferenceListOrdersResponse;

/** The list of references already ordered (app.reference.OrderedReferenceFragment). */
public interface OrderedReferenceView {
    void hideLoading();

    void showNextWorkingDay(String nextWorkingDay);

    void showOrders(ReferenceListOrdersResponse response);
}
