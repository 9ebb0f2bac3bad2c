/*
 * Immutable link between one tag string and the id of the work spec it labels; both values are
 * checked non-null on construction and never change afterwards.
 */
package app.work.db;

import kotlin.jvm.internal.Intrinsics;

public final class WorkTag {
    private final String tag;
    private final String workSpecId;

    public WorkTag(String tag, String workSpecId) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(workSpecId, "workSpecId");
        this.tag = tag;
        this.workSpecId = workSpecId;
    }

    public final String getTag() {
        return this.tag;
    }

    public final String getWorkSpecId() {
        return this.workSpecId;
    }
}
