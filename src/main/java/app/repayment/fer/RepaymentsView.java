/*
 * Display callbacks that RepaymentsPresenter drives: one loading pair for parameters and
 * submission, a separate fer loading pair for the fer load, and outputs for results, messages and
 * submit success.
 */
package app.repayment.fer;

import com.beltetro.android.api.pojo.response.Message;
import com.beltetro.android.api.pojo.response.RepaymentsFerResponse;
import com.beltetro.android.api.pojo.response.RepaymentsParametersResponse;

import java.util.List;

public interface RepaymentsView {
    void showLoading();

    void hideLoading();

    void showFerResult(RepaymentsFerResponse repaymentsFerResponse);

    void showSubmitSuccess();

        void showRepaymentsParameters(RepaymentsParametersResponse repaymentsParameters);

    void showFerLoading();

    void showMessages(List<Message> messages);

    void hideFerLoading();
}
