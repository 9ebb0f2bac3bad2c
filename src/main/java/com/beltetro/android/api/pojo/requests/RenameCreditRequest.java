package com.beltetro.android.api.pojo.requests;

import hh.k_2;

/**
 * Wraps a single Data value. Reading it before setData or a direct assignment calls k_2.q.
 */
public final class RenameCreditRequest {
    public Data data;

    public final Data getData() {
        Data data = this.data;
        if (data != null) {
            return data;
        }
        k_2.q("data");
        return null;
    }

    public final void setData(Data data) {
        k_2.f(data, "<set-?>");
        this.data = data;
    }
}
