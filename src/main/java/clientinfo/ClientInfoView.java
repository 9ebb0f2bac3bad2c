/*
 * Callbacks through which ClientInfoPresenter shows loading state, the loaded client, a passed
 * validation and error messages.
 */
package clientinfo;

import com.beltetro.android.api.pojo.response.Client;

public interface ClientInfoView {
    void showClient(Client client);

    void onValidationPassed();

    void showError(String errorMessage);

    void showLoading();

    void hideLoading();
}
