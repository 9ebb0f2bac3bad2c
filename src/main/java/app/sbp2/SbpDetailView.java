/*
 * Callbacks through which SbpDetailPresenter shows a transaction's detail and ends the loading
 * state.
 */
package app.sbp2;

import com.beltetro.android.api.pojo.response.TransactionData;

public interface SbpDetailView {
   void showDetails(TransactionData transactionData);

   void hideLoading();
}
