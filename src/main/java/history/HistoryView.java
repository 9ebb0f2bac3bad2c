package history;

import com.beltetro.android.api.pojo.response.SbpTransactionsHistoryResponse;

import app.mvp.BaseView;

/**
 * Transfer history of one account (SbpHistoryActivity).
 */
public interface HistoryView extends BaseView {

    void showTransactions(SbpTransactionsHistoryResponse response);

    void hideProgress();
}
