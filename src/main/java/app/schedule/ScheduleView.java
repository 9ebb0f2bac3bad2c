/*
 * Callbacks the presenter drives: a loading indicator, and delivery of the services list and the
 * schedules list.
 */
package app.schedule;

import com.beltetro.android.api.pojo.response.AdditionalServicesDTO;
import com.beltetro.android.api.pojo.response.Schedule;

import java.util.List;

public interface ScheduleView {
    void hideLoading();

    void showLoading();

    void showAdditionalServices(List<AdditionalServicesDTO> list);

    void showSchedules(List<Schedule> list);
}
