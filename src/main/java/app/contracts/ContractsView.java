/*
 * Callbacks the contracts presenter makes on the main thread: hiding progress, showing accounts or
 * an empty state, contracts with product offers, a contract's documents, settings and stories.
 */
package app.contracts;

import com.beltetro.android.api.pojo.response.Account;
import com.beltetro.android.api.pojo.response.Contract;
import com.beltetro.android.api.pojo.response.Document;
import com.beltetro.android.api.pojo.response.Product;
import com.beltetro.android.api.pojo.response.SettingsResponse;
import com.beltetro.android.api.pojo.response.Story;

import java.util.ArrayList;
import java.util.List;

public interface ContractsView {
    void hideProgress();

    void showAccounts(List<Account> accounts);

    void showContracts(ArrayList<Contract> contracts, ArrayList<Product> products);

    /**
     * contractNumber is the number the documents were requested for.
     */
    void showDocuments(ArrayList<Document> documents, String contractNumber);

    void showEmptyState();

    void showSettings(SettingsResponse settingsResponse);

    void showStories(ArrayList<Story> stories);
}
