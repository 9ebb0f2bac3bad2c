/*
 * Holds amount, date and type for a repayment, all as unparsed strings. A getter returns its field
 * once it is non-null and otherwise throws through Intrinsics with the field's name. Setters
 * reject null before writing, so a rejected call leaves the previous value in place.
 */
package com.beltetro.android.api.pojo.requests;

import kotlin.jvm.internal.Intrinsics;

public final class RepaymentsPerRequest {
    public String amount;
    public String date;
    public String type;

    /**
     * Amount stays a string: "100.5" and "100.50" are kept as distinct values, and no number
     * format is enforced.
     */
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

    /**
     * An unset type passes "type" to Intrinsics.throwUninitializedPropertyAccessException; otherwise the field is returned as it is.
     */
    public final String getType() {
        String type = this.type;
        if (type != null) {
            return type;
        }
        Intrinsics.throwUninitializedPropertyAccessException("type");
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

    public final void setType(String type) {
        Intrinsics.checkNotNullParameter(type, "<set-?>");
        this.type = type;
    }
}
