package com.beltetro.android.api.pojo.requests;

import hh.k_2;

/**
 * Amount and date are kept as strings. Nothing here parses or checks their format, so callers must
 * supply it.
 */
public final class RepaymentsFerRequest {
    public String amount;
    public String date;

    public final String getAmount() {
        String amount = this.amount;
        if (amount != null) {
            return amount;
        }
        k_2.q("amount");
        return null;
    }

    public final String getDate() {
        String date = this.date;
        if (date != null) {
            return date;
        }
        k_2.q("date");
        return null;
    }

    public final void setAmount(String amount) {
        k_2.f(amount, "<set-?>");
        this.amount = amount;
    }

    public final void setDate(String date) {
        k_2.f(date, "<set-?>");
        this.date = date;
    }
}
