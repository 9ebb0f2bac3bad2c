package ru.elletra.push.sdk.utils;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;

import io.reactivex.functions.Function;

public class RetryWithDelay implements Function<Observable<? extends Throwable>, Observable<?>> {
    /**
     * Counts errors over the whole life of this instance and is never reset, so the limit of 3 is
     * shared by all resubscriptions.
     */
    public int retryCount;

    public RetryWithDelay(int maxRetries, int retryDelayMillis) {
        this.retryCount = 0;
    }

    private Observable retryDelay(Throwable error) {
        // The first three errors take this branch, and the fourth and later take the one below.
        if (++retryCount <= 3)
            return Observable.timer(5000, TimeUnit.MILLISECONDS);

        return Observable.error(error);
    }

    @Override
    public Observable<?> apply(Observable<? extends Throwable> errors) {
        return errors.flatMap(this::retryDelay);
    }
}
