/*
 * Screen callbacks the transaction detail presenter calls on the main thread: progress on and off,
 * then the loaded data.
 */
package transactiondetail;

import com.beltetro.android.api.pojo.response.TransactionData;

import app.mvp.BaseView;

/**
 * Details of one transfer (TransactionDetailActivity).
 */
public interface TransactionDetailView extends BaseView {

    void showProgress();

    void hideProgress();

    void showTransaction(TransactionData transactionData);
}
