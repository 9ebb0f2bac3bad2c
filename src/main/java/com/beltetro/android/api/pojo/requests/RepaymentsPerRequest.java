package com.beltetro.android.api.pojo.requests;

import hh.k_2;

/**
 * Holds the same amount and date strings as RepaymentsFerRequest, plus a type string. None of the
 * three is parsed or validated in this class.
 */
public final class RepaymentsPerRequest {
    public String amount;
    public String date;
    public String type;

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

    /**
     * An unset type passes "type" to k_2.q; otherwise the field is returned as it is.
     */
    public final String getType() {
        String type = this.type;
        if (type != null) {
            return type;
        }
        k_2.q("type");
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

    public final void setType(String type) {
        k_2.f(type, "<set-?>");
        this.type = type;
    }
}
