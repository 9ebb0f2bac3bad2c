package constraints;

import androidx.work.Logger;
import androidx.work.j_2;
import androidx.work.impl.utils.futures.d_2;

import kotlin.jvm.internal.Intrinsics;

public final class ConstraintTrackingKt {
    private static final String TAG;

    static {
        // The tag is computed once when the class loads, so every getTag call returns the same
        // string.
        String tag = Logger.tagWithPrefix("ConstraintTrkngWrkr");
        Intrinsics.checkNotNullExpressionValue(tag, "tagWithPrefix(\"ConstraintTrkngWrkr\")");
        TAG = tag;
    }

    public static final String getTag() {
        return TAG;
    }

    /**
     * The raw d_2 is passed to a typed d_2<j_2.a_2> parameter through an unchecked conversion.
     */
    public static final boolean isSuccessState(d_2 future) {
        return matchesSuccess(future);
    }

    public static final boolean isFailureState(d_2 future) {
        return matchesFailure(future);
    }

    private static final boolean matchesSuccess(d_2<j_2.a_2> future) {
        return future.p(j_2.a_2.a());
    }

    private static final boolean matchesFailure(d_2<j_2.a_2> future) {
        return future.p(j_2.a_2.c());
    }
}
