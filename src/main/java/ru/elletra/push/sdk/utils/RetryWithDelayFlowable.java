package ru.elletra.push.sdk.utils;

import java.util.concurrent.TimeUnit;

import io.reactivex.functions.Function;

public class RetryWithDelayFlowable implements Function<uf.d_2<? extends Throwable>, uf.d_2<?>> {
    /**
     * Counts errors over the whole life of this instance and is never reset, so the limit of 3 is
     * shared by all resubscriptions.
     */
    public int retryCount;

    public RetryWithDelayFlowable(int maxRetries, int retryDelayMillis) {
        this.retryCount = 0;
    }

    private uf.d_2 retryDelay(Throwable error) {
        // Only the first three errors get the 5000 ms branch. Later errors take the one below.
        if (++retryCount <= 3)
            return uf.d_2.q(5000, TimeUnit.MILLISECONDS);

        return uf.d_2.f(error);
    }

    @Override
    public uf.d_2<?> apply(uf.d_2<? extends Throwable> errors) {
        return errors.h(this::retryDelay);
    }
}
