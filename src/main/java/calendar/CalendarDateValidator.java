/*
 * Decides which days a Material date picker may offer, using a Calendar response's start date, end
 * date and non-working days. The constructor turns every non-working day into a yyyy-MM-dd string
 * once. isValid then formats the chosen day the same way and rejects it on a list match, before
 * testing the range. hasValidDates walks the range day by day through isValid.
 */
package calendar;

import android.annotation.SuppressLint;
import android.os.Parcel;

import app.util.AppUtils;

import com.beltetro.android.api.pojo.response.Calendar;
import com.google.android.material.datepicker.CalendarConstraints;

import kotlin.jvm.internal.Intrinsics;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@SuppressLint("ParcelCreator")
public final class CalendarDateValidator implements CalendarConstraints.DateValidator {

    private final Calendar calendar;

    @SuppressLint("SimpleDateFormat")
    private final SimpleDateFormat dateFormat;

    /**
     * Holds each non-working day re-formatted with dateFormat, so lookups compare strings in a
     * single layout whatever layout the response used; duplicates are kept.
     */
    private final List<String> nonWorkingDays;

    public CalendarDateValidator(Calendar calendar) {
        Intrinsics.checkNotNullParameter(calendar, "calendar");
        this.calendar = calendar;

        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        nonWorkingDays = new ArrayList<>();
        for (String date : calendar.getNonWorkingDays()) {
            Intrinsics.checkNotNullExpressionValue(date, "date");
            String formattedDate = dateFormat.format(AppUtils.parseIsoDate(date));
            Intrinsics.checkNotNullExpressionValue(formattedDate, "dateFormat.format(stringDashToDate(date))");
            nonWorkingDays.add(formattedDate);
        }
    }

    @Override
    public boolean isValid(long date) {
        // Start and end are parsed again on every call rather than cached in fields.
        Date start = AppUtils.parseIsoDate(calendar.getStartDate());
        Date end = AppUtils.parseIsoDate(calendar.getEndDate());
        Date selectedDate = new Date(date);
        String currentDate = dateFormat.format(selectedDate);
        if (nonWorkingDays.contains(currentDate)) {
            return false;
        }
        // Both bounds are strict: an instant exactly equal to the start or the end is rejected, so
        // only times strictly between them pass.
        return selectedDate.after(start) && (selectedDate.before(end));
    }

    /** Whether the calendar lets any day through: one day after another from its start to its end. */
    public boolean hasValidDates() {
        java.util.Calendar day = java.util.Calendar.getInstance();
        day.setTime(AppUtils.parseIsoDate(calendar.getStartDate()));
        Date end = AppUtils.parseIsoDate(calendar.getEndDate());
        // The walk begins one day past the start and stops before reaching end. When end is one
        // day or less after start, the loop never runs and the result is false. The first valid
        // day ends the walk early.
        for (day.add(java.util.Calendar.DAY_OF_MONTH, 1); day.getTime().before(end); day.add(java.util.Calendar.DAY_OF_MONTH, 1)) {
            if (isValid(day.getTimeInMillis())) return true;
        }
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel p0, int p1) {
        Intrinsics.checkNotNullParameter(p0, "p0");
    }

}
