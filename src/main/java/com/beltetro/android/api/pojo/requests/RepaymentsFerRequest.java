/*
 * Holds a repayment amount and date, both as strings that this class never parses. Getters throw
 * through Intrinsics while their field is null, and setters reject null; a value such as "abc" for
 * amount is stored and returned unchanged.
 */
package com.beltetro.android.api.pojo.requests;

import kotlin.jvm.internal.Intrinsics;

public final class RepaymentsFerRequest {
    public String amount;
    public String date;

    public final String getAmount() {
        String amount = this.amount;
        if (amount != null) {
            return amount;
        }
        Intrinsics.throwUninitializedPropertyAccessException("amount");
        return null;
    }

    public final String getDate() {
        String date = this.date;
        if (date != null) {
            return date;
        }
        Intrinsics.throwUninitializedPropertyAccessException("date");
        return null;
    }

    public final void setAmount(String amount) {
        Intrinsics.checkNotNullParameter(amount, "<set-?>");
        this.amount = amount;
    }

    public final void setDate(String date) {
        Intrinsics.checkNotNullParameter(date, "<set-?>");
        this.date = date;
    }
}
