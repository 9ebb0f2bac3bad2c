/*
 * Sorts ApplicationObj items by their offer date, parsed with the SimpleDateFormat given to the
 * constructor, so that Collections.sort puts later dates ahead of earlier ones. A date that fails
 * to parse escapes from compare as an unchecked throw, and so out of the sort.
 */
package com.beltetro.android.view.my_applications;

import com.beltetro.android.api.pojo.response.ApplicationObj;

import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;

/**
 * Orders applications by offer date, newest first.
 */
public final class ApplicationDateComparator<T>
implements Comparator {
    final SimpleDateFormat simpleDateFormat;

    public ApplicationDateComparator(SimpleDateFormat simpleDateFormat) {
        this.simpleDateFormat = simpleDateFormat;
    }

    @Override
    public final int compare(Object first, Object second) {
        try {
            ApplicationObj secondApplication = (ApplicationObj)second;
            Date date = this.simpleDateFormat.parse(secondApplication.getDateOffer());
            ApplicationObj firstApplication = (ApplicationObj)first;
            // Comparing second against first reverses the natural order: when first's date is
            // later, compareTo returns a negative value and first sorts ahead.
            return date.compareTo(this.simpleDateFormat.parse(firstApplication.getDateOffer()));
        }
        catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows the checked ParseException without wrapping it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
