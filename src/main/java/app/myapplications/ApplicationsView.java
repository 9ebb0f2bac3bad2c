package app.myapplications;

import com.beltetro.android.api.pojo.response.ApplicationObj;

import java.text.ParseException;
import java.util.List;

/** The screen of the client's credit applications (MyApplicationsActivity). */
public interface ApplicationsView {
    void showLoading();

    void hideLoading();

    /**
     * A ParseException (a malformed offer date) propagates out of the presenter's success callback.
     */
    void showApplications(List<ApplicationObj> applications) throws ParseException;
}
