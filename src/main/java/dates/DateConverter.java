package dates;

import androidx.room.TypeConverter;

import java.util.Date;

/**
 * Room type converter of the push database: dates are stored as epoch milliseconds, null as NULL.
 */
public final class DateConverter {
    private DateConverter() {
    }

    @TypeConverter
    public static Date toDate(Long value) {
        return value == null ? null : new Date(value);
    }

    @TypeConverter
    public static Long toLong(Date date) {
        return date == null ? null : date.getTime();
    }
}
