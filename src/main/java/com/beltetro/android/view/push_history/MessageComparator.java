/*
 * Casts both arguments to SimpleMessageData and passes the second date before the first to
 * compareValues, reversing date order; null dates, ranked lowest there, sort last.
 */
package com.beltetro.android.view.push_history;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

import app.push.SimpleMessageData;

/** Orders messages by date, newest first. */
public final class MessageComparator<T> implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        return ComparisonsKt.compareValues(((SimpleMessageData) second).getDate(), ((SimpleMessageData) first).getDate());
    }
}
