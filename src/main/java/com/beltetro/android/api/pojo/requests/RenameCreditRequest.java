package com.beltetro.android.api.pojo.requests;

import kotlin.jvm.internal.Intrinsics;

/**
 * Wraps a single Data value. Reading it before setData or a direct assignment calls Intrinsics.throwUninitializedPropertyAccessException.
 */
public final class RenameCreditRequest {
    public Data data;

    public final Data getData() {
        Data data = this.data;
        if (data != null) {
            return data;
        }
        Intrinsics.throwUninitializedPropertyAccessException("data");
        return null;
    }

    public final void setData(Data data) {
        Intrinsics.checkNotNullParameter(data, "<set-?>");
        this.data = data;
    }
}
