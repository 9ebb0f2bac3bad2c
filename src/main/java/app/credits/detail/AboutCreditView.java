/*
 * Screen callbacks the about-credit presenter calls: toggle a loading indicator, then render
 * contract data, PerFer data and messages.
 */
package app.credits.detail;

import com.beltetro.android.api.pojo.response.ContractData;
import com.beltetro.android.api.pojo.response.Message;
import com.beltetro.android.api.pojo.response.PerFerData;

import java.util.List;

public interface AboutCreditView {

    void showLoading();
    void hideLoading();
    void showContract(ContractData c, PerFerData p, List<Message> m);
}
