package app.work.db;

import hh.Intrinsics;

public final class WorkSpecMappingKt {
    /**
     * Pairs the spec's id with the value of b() to build the WorkSpecId.
     */
    public static final WorkSpecId toWorkSpecId(WorkSpec workSpec) {
        Intrinsics.f(workSpec, "<this>");
        return new WorkSpecId(workSpec.id, workSpec.b());
    }
}
