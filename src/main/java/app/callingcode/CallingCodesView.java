/*
 * Screen callbacks for showing calling-code rows and toggling a loading indicator.
 */
package app.callingcode;

import com.beltetro.android.api.pojo.response.CallingCodesDictionaryRow;

import java.util.List;

public interface CallingCodesView {
    void showCallingCodes(List<CallingCodesDictionaryRow> countryCodes);

    void showLoading();

    void hideLoading();
}
