/*
 * Sorts Claim items newest first by getDate, parsed with the format given to the constructor; the
 * claims screen uses it before grouping claims by month.
 */
package com.beltetro.android.view.my_claims;

import com.beltetro.android.api.pojo.response.Claim;

import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;

/**
 * Orders claims by date, newest first.
 */
public final class ClaimDateComparator<T>
implements Comparator {
    final SimpleDateFormat format;

    public ClaimDateComparator(SimpleDateFormat simpleDateFormat) {
        this.format = simpleDateFormat;
    }

    @Override
    public final int compare(Object first, Object second) {
        try {
            Claim secondClaim = (Claim)second;
            Date date = this.format.parse(secondClaim.getDate());
            Claim firstClaim = (Claim)first;
            // A later first date makes this negative, which places first before second. Equal
            // dates return zero, and because Collections.sort is stable it keeps their input
            // order.
            return date.compareTo(this.format.parse(firstClaim.getDate()));
        }
        catch (Throwable throwable) {
            throw ClaimDateComparator.sneakyThrow(throwable);
        }
    }

    // Rethrows the checked ParseException without wrapping it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
