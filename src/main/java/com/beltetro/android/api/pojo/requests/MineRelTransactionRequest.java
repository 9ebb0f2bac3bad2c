/*
 * Carries a BigDecimal amount plus dossier number, message and sender bank member id strings, each
 * in a public field that starts as null. Getters hand back a field only once it holds a value and
 * otherwise throw through Intrinsics with the field's name. Setters refuse null the same way, so
 * the setters can run in any order as long as all four run before the getters.
 */
package com.beltetro.android.api.pojo.requests;

import kotlin.jvm.internal.Intrinsics;

import java.math.BigDecimal;

public final class MineRelTransactionRequest {
    /**
     * Kept as a BigDecimal, so the scale is preserved as given: 10.50 and 10.5 are not equal under
     * BigDecimal.equals, and nothing here rounds them.
     */
    public BigDecimal amount;
    public String dossierNumber;
    /**
     * The message is not length-checked or trimmed; any non-null string, including an empty one,
     * passes the setter.
     */
    public String message;
    public String senderBankMemberId;

    public final BigDecimal getAmount() {
        BigDecimal amount = this.amount;
        if (amount != null) {
            return amount;
        }
        // Reached only when amount is unset. Null is returned only if Intrinsics.throwUninitializedPropertyAccessException returns normally.
        Intrinsics.throwUninitializedPropertyAccessException("amount");
        return null;
    }

    public final String getDossierNumber() {
        String dossierNumber = this.dossierNumber;
        if (dossierNumber != null) {
            return dossierNumber;
        }
        Intrinsics.throwUninitializedPropertyAccessException("dossierNumber");
        return null;
    }

    public final String getMessage() {
        String message = this.message;
        if (message != null) {
            return message;
        }
        Intrinsics.throwUninitializedPropertyAccessException("message");
        return null;
    }

    public final String getSenderBankMemberId() {
        String senderBankMemberId = this.senderBankMemberId;
        if (senderBankMemberId != null) {
            return senderBankMemberId;
        }
        Intrinsics.throwUninitializedPropertyAccessException("senderBankMemberId");
        return null;
    }

    public final void setAmount(BigDecimal amount) {
        Intrinsics.checkNotNullParameter(amount, "<set-?>");
        this.amount = amount;
    }

    public final void setDossierNumber(String dossierNumber) {
        Intrinsics.checkNotNullParameter(dossierNumber, "<set-?>");
        this.dossierNumber = dossierNumber;
    }

    public final void setMessage(String message) {
        Intrinsics.checkNotNullParameter(message, "<set-?>");
        this.message = message;
    }

    public final void setSenderBankMemberId(String senderBankMemberId) {
        Intrinsics.checkNotNullParameter(senderBankMemberId, "<set-?>");
        this.senderBankMemberId = senderBankMemberId;
    }
}
