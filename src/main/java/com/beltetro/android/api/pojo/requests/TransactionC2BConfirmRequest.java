package com.beltetro.android.api.pojo.requests;

import hh.k_2;

/**
 * Ten string fields follow the same getter and setter pattern as the other requests. Amount
 * differs: it is a private primitive double with no null path.
 */
public final class TransactionC2BConfirmRequest {
    /**
     * Defaults to 0.0, so an amount that was never set cannot be told apart from a zero amount.
     * The value is held as the nearest binary double; for example, 0.1 is not stored exactly.
     */
    private double amount;
    public String bindingId;
    public String dossierNumber;
    public String paymentPurpose;
    public String qrId;
    /**
     * qrType and qrId are set separately, and nothing here checks that they match.
     */
    public String qrType;
    public String receiverBankId;
    public String receiverOrgName;
    public String redirectUrl;
    public String subscriptionPurpose;
    public String tspName;

    /**
     * Returns the field directly, with no k_2.q call, because a double cannot be null.
     */
    public final double getAmount() {
        return this.amount;
    }

    public final String getBindingId() {
        String bindingId = this.bindingId;
        if (bindingId != null) {
            return bindingId;
        }
        k_2.q("bindingId");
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

    public final String getPaymentPurpose() {
        String paymentPurpose = this.paymentPurpose;
        if (paymentPurpose != null) {
            return paymentPurpose;
        }
        k_2.q("paymentPurpose");
        return null;
    }

    public final String getQrId() {
        String qrId = this.qrId;
        if (qrId != null) {
            return qrId;
        }
        k_2.q("qrId");
        return null;
    }

    public final String getQrType() {
        String qrType = this.qrType;
        if (qrType != null) {
            return qrType;
        }
        k_2.q("qrType");
        return null;
    }

    public final String getReceiverBankId() {
        String receiverBankId = this.receiverBankId;
        if (receiverBankId != null) {
            return receiverBankId;
        }
        k_2.q("receiverBankId");
        return null;
    }

    public final String getReceiverOrgName() {
        String receiverOrgName = this.receiverOrgName;
        if (receiverOrgName != null) {
            return receiverOrgName;
        }
        k_2.q("receiverOrgName");
        return null;
    }

    public final String getRedirectUrl() {
        String redirectUrl = this.redirectUrl;
        if (redirectUrl != null) {
            return redirectUrl;
        }
        k_2.q("redirectUrl");
        return null;
    }

    public final String getSubscriptionPurpose() {
        String subscriptionPurpose = this.subscriptionPurpose;
        if (subscriptionPurpose != null) {
            return subscriptionPurpose;
        }
        k_2.q("subscriptionPurpose");
        return null;
    }

    public final String getTspName() {
        String tspName = this.tspName;
        if (tspName != null) {
            return tspName;
        }
        k_2.q("tspName");
        return null;
    }

    /**
     * Unlike the string setters, this runs no k_2.f call. Any double is stored, including negative
     * values, NaN and infinity.
     */
    public final void setAmount(double amount) {
        this.amount = amount;
    }

    /**
     * Each string setter calls k_2.f with the value and "<set-?>" before assigning. Writing the
     * public field directly bypasses it.
     */
    public final void setBindingId(String bindingId) {
        k_2.f(bindingId, "<set-?>");
        this.bindingId = bindingId;
    }

    public final void setDossierNumber(String dossierNumber) {
        k_2.f(dossierNumber, "<set-?>");
        this.dossierNumber = dossierNumber;
    }

    public final void setPaymentPurpose(String paymentPurpose) {
        k_2.f(paymentPurpose, "<set-?>");
        this.paymentPurpose = paymentPurpose;
    }

    public final void setQrId(String qrId) {
        k_2.f(qrId, "<set-?>");
        this.qrId = qrId;
    }

    public final void setQrType(String qrType) {
        k_2.f(qrType, "<set-?>");
        this.qrType = qrType;
    }

    public final void setReceiverBankId(String receiverBankId) {
        k_2.f(receiverBankId, "<set-?>");
        this.receiverBankId = receiverBankId;
    }

    public final void setReceiverOrgName(String receiverOrgName) {
        k_2.f(receiverOrgName, "<set-?>");
        this.receiverOrgName = receiverOrgName;
    }

    public final void setRedirectUrl(String redirectUrl) {
        k_2.f(redirectUrl, "<set-?>");
        this.redirectUrl = redirectUrl;
    }

    public final void setSubscriptionPurpose(String subscriptionPurpose) {
        k_2.f(subscriptionPurpose, "<set-?>");
        this.subscriptionPurpose = subscriptionPurpose;
    }

    public final void setTspName(String tspName) {
        k_2.f(tspName, "<set-?>");
        this.tspName = tspName;
    }
}
