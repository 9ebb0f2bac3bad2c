/*
 * Screen callbacks for repayment data and messages, with two loading indicators: one for
 * parameters and submission, one for the per request.
 */
package app.repayments;

import com.beltetro.android.api.pojo.response.Message;
import com.beltetro.android.api.pojo.response.RepaymentsParametersResponse;
import com.beltetro.android.api.pojo.response.RepaymentsPerResponse;

import java.util.List;

public interface RepaymentsView {
    void showParameters(RepaymentsParametersResponse parameters);

    void showRepaymentsPer(RepaymentsPerResponse result);

    void showMessages(List<Message> messages);

    void showLoading();

    void hideLoading();

    void showPerLoading();

    void hidePerLoading();
}
