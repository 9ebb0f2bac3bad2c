package ru.elletra.push.sdk.utils;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;

import io.reactivex.functions.Function;

public class RetryWithDelay implements Function<Observable<? extends Throwable>, Observable<?>> {
    /**
     * Counts errors over the whole life of this instance and is never reset, so the limit is
     * shared by all resubscriptions.
     */
    public int retryCount;
    private final int maxRetries;
    private final int retryDelayMillis;

    public RetryWithDelay(int maxRetries, int retryDelayMillis) {
        this.maxRetries = maxRetries;
        this.retryDelayMillis = retryDelayMillis;
        this.retryCount = 0;
    }

    private Observable retryDelay(Throwable error) {
        // The first maxRetries errors take this branch, and later ones take the one below.
        if (++retryCount <= maxRetries)
            return Observable.timer(retryDelayMillis, TimeUnit.MILLISECONDS);

        return Observable.error(error);
    }

    @Override
    public Observable<?> apply(Observable<? extends Throwable> errors) {
        return errors.flatMap(this::retryDelay);
    }
}
