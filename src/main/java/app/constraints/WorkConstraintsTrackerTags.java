/*
 * Computes a logging tag with the library prefix once at class load and returns that same string
 * on every call.
 */
package app.constraints;

import androidx.work.Logger;

public final class WorkConstraintsTrackerTags {

    private static final String tag;

    static {
        String tagWithPrefix = Logger.tagWithPrefix("WorkConstraintsTracker");
        tag = tagWithPrefix;
    }

    public static final String getTag() {
        return tag;
    }
}
