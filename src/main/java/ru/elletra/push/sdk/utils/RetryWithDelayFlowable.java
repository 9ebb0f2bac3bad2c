package ru.elletra.push.sdk.utils;

import java.util.concurrent.TimeUnit;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

public class RetryWithDelayFlowable implements Function<Flowable<? extends Throwable>, Flowable<?>> {
    /**
     * Counts errors over the whole life of this instance and is never reset, so the limit of 3 is
     * shared by all resubscriptions.
     */
    public int retryCount;

    public RetryWithDelayFlowable(int maxRetries, int retryDelayMillis) {
        this.retryCount = 0;
    }

    private Flowable retryDelay(Throwable error) {
        // Only the first three errors get the 5000 ms branch. Later errors take the one below.
        if (++retryCount <= 3)
            return Flowable.timer(5000, TimeUnit.MILLISECONDS);

        return Flowable.error(error);
    }

    @Override
    public Flowable<?> apply(Flowable<? extends Throwable> errors) {
        return errors.flatMap(this::retryDelay);
    }
}
