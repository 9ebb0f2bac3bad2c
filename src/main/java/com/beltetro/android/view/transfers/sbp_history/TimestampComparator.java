package com.beltetro.android.view.transfers.sbp_history;

import com.beltetro.android.api.pojo.response.Transaction;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

// Orders transactions from the newest to the oldest.
public final class TimestampComparator<T> implements Comparator {
    @Override
    public final int compare(Object o, Object o2) {
        // The arguments go second first, which reverses the order ComparisonsKt.compareValues gives for the two
        // timestamps.
        return ComparisonsKt.compareValues(((Transaction) o2).getTimestamp(), ((Transaction) o).getTimestamp());
    }
}
