/*
 * Holds a log tag built once with the WorkManager prefix, and two helpers that complete a
 * SettableFuture of ListenableWorker.Result, each returning whether its set call took effect.
 */
package constraints;

import androidx.work.Logger;
import androidx.work.ListenableWorker;
import androidx.work.impl.utils.futures.SettableFuture;

import kotlin.jvm.internal.Intrinsics;

public final class ConstraintTrackingKt {
    private static final String TAG;

    static {
        String tag = Logger.tagWithPrefix("ConstraintTrkngWrkr");
        Intrinsics.checkNotNullExpressionValue(tag, "tagWithPrefix(\"ConstraintTrkngWrkr\")");
        TAG = tag;
    }

    public static final String getTag() {
        return TAG;
    }

    public static final boolean isSuccessState(SettableFuture future) {
        return matchesSuccess(future);
    }

    public static final boolean isFailureState(SettableFuture future) {
        return matchesFailure(future);
    }

    private static final boolean matchesSuccess(SettableFuture<ListenableWorker.Result> future) {
        // Completes the future with Result.failure(). set returns false if the future was already
        // done, so only the first completion counts.
        return future.set(ListenableWorker.Result.failure());
    }

    private static final boolean matchesFailure(SettableFuture<ListenableWorker.Result> future) {
        // Works the same way, but completes the future with Result.retry().
        return future.set(ListenableWorker.Result.retry());
    }
}
