package ru.elletra.push.sdk.utils;

import java.util.concurrent.TimeUnit;

import uf.i_2;

import zf.e_2;

public class RetryWithDelay implements e_2<i_2<? extends Throwable>, i_2<?>> {
    /**
     * Counts errors over the whole life of this instance and is never reset, so the limit of 3 is
     * shared by all resubscriptions.
     */
    public int retryCount;

    public RetryWithDelay(int maxRetries, int retryDelayMillis) {
        this.retryCount = 0;
    }

    private i_2 retryDelay(Throwable error) {
        // The first three errors take this branch, and the fourth and later take the one below.
        if (++retryCount <= 3)
            return i_2.R(5000, TimeUnit.MILLISECONDS);

        return i_2.n(error);
    }

    @Override
    public i_2<?> apply(i_2<? extends Throwable> errors) {
        return errors.q(this::retryDelay);
    }
}
