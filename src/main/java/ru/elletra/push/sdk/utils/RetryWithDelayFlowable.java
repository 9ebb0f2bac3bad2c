package ru.elletra.push.sdk.utils;

import java.util.concurrent.TimeUnit;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

public class RetryWithDelayFlowable implements Function<Flowable<? extends Throwable>, Flowable<?>> {
    /**
     * Counts errors over the whole life of this instance and is never reset, so the retry limit is
     * shared by all resubscriptions.
     */
    public int retryCount;
    private final int maxRetries;
    private final int retryDelayMillis;

    public RetryWithDelayFlowable(int maxRetries, int retryDelayMillis) {
        this.maxRetries = maxRetries;
        this.retryDelayMillis = retryDelayMillis;
        this.retryCount = 0;
    }

    private Flowable retryDelay(Throwable error) {
        // Only the first maxRetries errors get the delayed branch. Later errors take the one below.
        if (++retryCount <= maxRetries)
            return Flowable.timer(retryDelayMillis, TimeUnit.MILLISECONDS);

        return Flowable.error(error);
    }

    @Override
    public Flowable<?> apply(Flowable<? extends Throwable> errors) {
        return errors.flatMap(this::retryDelay);
    }
}
