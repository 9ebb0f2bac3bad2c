/*
 * Receives the whole personal data response from PersonalDataPresenter on success.
 */
package app.personaldata;

import com.beltetro.android.api.pojo.response.PersonalDataResponse;

public interface PersonalDataView {

    void showPersonalData(PersonalDataResponse personalDataResponse);
}
