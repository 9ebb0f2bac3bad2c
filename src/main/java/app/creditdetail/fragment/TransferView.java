/*
 * Callbacks a screen implements so that TransferPresenter can drive it: loading state, error text,
 * and the results of the account, agreement, contract and document requests.
 */
package app.creditdetail.fragment;

import com.beltetro.android.api.pojo.response.Account;
import com.beltetro.android.api.pojo.response.AgreementMessage;
import com.beltetro.android.api.pojo.response.ContractData;
import com.beltetro.android.api.pojo.response.Document;
import com.beltetro.android.api.pojo.response.Message;
import com.beltetro.android.api.pojo.response.PerFerData;

import java.util.ArrayList;
import java.util.List;

public interface TransferView {

    void showDocuments(ArrayList<Document> data, String contractNumber);
    void showContractDetails(ContractData contractData, PerFerData perFerData, List<Message> messages);
    void showLoading();
    void hideLoading();
    void showTransferAccounts(ArrayList<Account>  accounts);
    /**
     * For showAgreementMessage and onAgreementAccepted, the String argument is the type given to
     * loadAgreementStatus, unchanged.
     */
    void showAgreementMessage(AgreementMessage agreementMessages, final String directToTransaction);
    void onAgreementAccepted(String directToTransaction);
    void showDraraLio(ArrayList<Account> accounts);
    void showError(String message);
}
