/*
 * Builds a WorkSpecId from a WorkSpec's id field paired with the result of its b() method.
 */
package app.work.db;

import kotlin.jvm.internal.Intrinsics;

public final class WorkSpecMappingKt {
    public static final WorkSpecId toWorkSpecId(WorkSpec workSpec) {
        Intrinsics.checkNotNullParameter(workSpec, "<this>");
        return new WorkSpecId(workSpec.id, workSpec.b());
    }
}
