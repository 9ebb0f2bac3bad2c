package creditdetail;

import com.beltetro.android.api.pojo.response.ContractData;

/**
 * Screen of one credit (CreditDetailActivity): a progress overlay while the contract loads, then
 * the contract itself.
 */
public interface CreditDetailView {
    void showProgress();

    void hideProgress();

    void onContractLoaded(ContractData contractData);
}
