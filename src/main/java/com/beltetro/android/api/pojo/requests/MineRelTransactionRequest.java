package com.beltetro.android.api.pojo.requests;

import hh.k_2;

import java.math.BigDecimal;

/**
 * All four fields are public and null at creation. Each getter reads its field once into a local,
 * so the null test and the return see the same value.
 */
public final class MineRelTransactionRequest {
    /**
     * Holds an exact decimal with its scale: for example, 1500.50 keeps both fraction digits. The
     * repayment requests carry their amounts as strings instead.
     */
    public BigDecimal amount;
    public String dossierNumber;
    public String message;
    public String senderBankMemberId;

    public final BigDecimal getAmount() {
        BigDecimal amount = this.amount;
        if (amount != null) {
            return amount;
        }
        // Reached only when amount is unset. Null is returned only if k_2.q returns normally.
        k_2.q("amount");
        return null;
    }

    public final String getDossierNumber() {
        String dossierNumber = this.dossierNumber;
        if (dossierNumber != null) {
            return dossierNumber;
        }
        k_2.q("dossierNumber");
        return null;
    }

    public final String getMessage() {
        String message = this.message;
        if (message != null) {
            return message;
        }
        k_2.q("message");
        return null;
    }

    public final String getSenderBankMemberId() {
        String senderBankMemberId = this.senderBankMemberId;
        if (senderBankMemberId != null) {
            return senderBankMemberId;
        }
        k_2.q("senderBankMemberId");
        return null;
    }

    public final void setAmount(BigDecimal amount) {
        k_2.f(amount, "<set-?>");
        this.amount = amount;
    }

    public final void setDossierNumber(String dossierNumber) {
        k_2.f(dossierNumber, "<set-?>");
        this.dossierNumber = dossierNumber;
    }

    public final void setMessage(String message) {
        k_2.f(message, "<set-?>");
        this.message = message;
    }

    public final void setSenderBankMemberId(String senderBankMemberId) {
        k_2.f(senderBankMemberId, "<set-?>");
        this.senderBankMemberId = senderBankMemberId;
    }
}
