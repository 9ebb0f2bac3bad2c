/*
 * Formats a Date as ISO-8601 style text, with milliseconds and a colon inside the zone offset.
 */
package utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateUtils {

    private static final Locale ruLocale = new Locale("RU");

    public DateUtils() {
        super();
    }

    public static String formatTimestamp(Date timestamp) {
        // A new SimpleDateFormat is built on each call, so its mutable state is never shared
        // between threads.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", ruLocale);
        StringBuilder sb = new StringBuilder(dateFormat.format(timestamp));
        // The Z pattern gives offsets such as +0300; inserting a colon before the last two
        // characters turns that into +03:00.
        sb.insert(sb.length() - 2, ":");
        return sb.toString();
    }
}
