/*
 * Callbacks a contract screen implements so ContractPresenter can toggle loading, show active
 * contracts as accounts or an empty state, and show one contract's documents.
 */
package app.menu;

import com.beltetro.android.api.pojo.response.Account;
import com.beltetro.android.api.pojo.response.Document;

import java.util.ArrayList;
import java.util.List;

public interface ContractView {

    void hideLoading();

    void showContracts(List<Account> contracts);

    void showEmptyState();

    void showDocuments(ArrayList<Document> documents, final String contractNumber);

    void showLoading();
}
