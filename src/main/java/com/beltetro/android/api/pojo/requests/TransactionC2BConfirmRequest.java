/*
 * Gathers a numeric amount with ten string fields holding binding, dossier, payment purpose, QR,
 * receiver, redirect and subscription details into one request. The amount lives in a private
 * double that starts at 0.0 and is reached only through its accessors, while the strings are
 * public and start as null. String getters throw through Intrinsics until their setter or a direct
 * assignment has stored a value; getAmount never throws. Setters can run in any order.
 */
package com.beltetro.android.api.pojo.requests;

import kotlin.jvm.internal.Intrinsics;

public final class TransactionC2BConfirmRequest {
    /**
     * A never-set amount reads as 0.0: new TransactionC2BConfirmRequest().getAmount() returns 0.0,
     * so a missing amount cannot be told apart from a real zero. As a binary double, a value such
     * as 0.1 is stored only approximately, unlike a decimal type.
     */
    private double amount;
    public String bindingId;
    public String dossierNumber;
    public String paymentPurpose;
    public String qrId;
    /**
     * qrType is a free string; no set of allowed values is checked here.
     */
    public String qrType;
    /**
     * receiverBankId is kept as given; nothing checks it against bindingId or other fields.
     */
    public String receiverBankId;
    public String receiverOrgName;
    public String redirectUrl;
    public String subscriptionPurpose;
    public String tspName;

    /**
     * Returns the field directly, with no Intrinsics.throwUninitializedPropertyAccessException call, because a double cannot be null.
     */
    public final double getAmount() {
        return this.amount;
    }

    /**
     * Only null counts as unset; the first read after setBindingId returns the same String object
     * that was stored.
     */
    public final String getBindingId() {
        String bindingId = this.bindingId;
        if (bindingId != null) {
            return bindingId;
        }
        Intrinsics.throwUninitializedPropertyAccessException("bindingId");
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

    /**
     * paymentPurpose is returned as stored, with no length or character checks.
     */
    public final String getPaymentPurpose() {
        String paymentPurpose = this.paymentPurpose;
        if (paymentPurpose != null) {
            return paymentPurpose;
        }
        Intrinsics.throwUninitializedPropertyAccessException("paymentPurpose");
        return null;
    }

    /**
     * Throws naming "qrId" when unset, so each string getter's message points at the field that
     * was missed.
     */
    public final String getQrId() {
        String qrId = this.qrId;
        if (qrId != null) {
            return qrId;
        }
        Intrinsics.throwUninitializedPropertyAccessException("qrId");
        return null;
    }

    public final String getQrType() {
        String qrType = this.qrType;
        if (qrType != null) {
            return qrType;
        }
        Intrinsics.throwUninitializedPropertyAccessException("qrType");
        return null;
    }

    public final String getReceiverBankId() {
        String receiverBankId = this.receiverBankId;
        if (receiverBankId != null) {
            return receiverBankId;
        }
        Intrinsics.throwUninitializedPropertyAccessException("receiverBankId");
        return null;
    }

    public final String getReceiverOrgName() {
        String receiverOrgName = this.receiverOrgName;
        if (receiverOrgName != null) {
            return receiverOrgName;
        }
        Intrinsics.throwUninitializedPropertyAccessException("receiverOrgName");
        return null;
    }

    /**
     * redirectUrl is not parsed; any non-null string set earlier comes back unchanged.
     */
    public final String getRedirectUrl() {
        String redirectUrl = this.redirectUrl;
        if (redirectUrl != null) {
            return redirectUrl;
        }
        Intrinsics.throwUninitializedPropertyAccessException("redirectUrl");
        return null;
    }

    public final String getSubscriptionPurpose() {
        String subscriptionPurpose = this.subscriptionPurpose;
        if (subscriptionPurpose != null) {
            return subscriptionPurpose;
        }
        Intrinsics.throwUninitializedPropertyAccessException("subscriptionPurpose");
        return null;
    }

    public final String getTspName() {
        String tspName = this.tspName;
        if (tspName != null) {
            return tspName;
        }
        Intrinsics.throwUninitializedPropertyAccessException("tspName");
        return null;
    }

    /**
     * Unlike the string setters, this runs no Intrinsics.checkNotNullParameter call. Any double is stored, including negative
     * values, NaN and infinity.
     */
    public final void setAmount(double amount) {
        this.amount = amount;
    }

    /**
     * Each string setter calls Intrinsics.checkNotNullParameter with the value and "<set-?>" before assigning. Writing the
     * public field directly bypasses it.
     */
    public final void setBindingId(String bindingId) {
        Intrinsics.checkNotNullParameter(bindingId, "<set-?>");
        this.bindingId = bindingId;
    }

    /**
     * If the null check throws, dossierNumber keeps its previous value, because the assignment
     * comes after the check.
     */
    public final void setDossierNumber(String dossierNumber) {
        Intrinsics.checkNotNullParameter(dossierNumber, "<set-?>");
        this.dossierNumber = dossierNumber;
    }

    public final void setPaymentPurpose(String paymentPurpose) {
        Intrinsics.checkNotNullParameter(paymentPurpose, "<set-?>");
        this.paymentPurpose = paymentPurpose;
    }

    public final void setQrId(String qrId) {
        Intrinsics.checkNotNullParameter(qrId, "<set-?>");
        this.qrId = qrId;
    }

    /**
     * Storing a second qrType replaces the first; nothing ties it to qrId.
     */
    public final void setQrType(String qrType) {
        Intrinsics.checkNotNullParameter(qrType, "<set-?>");
        this.qrType = qrType;
    }

    public final void setReceiverBankId(String receiverBankId) {
        Intrinsics.checkNotNullParameter(receiverBankId, "<set-?>");
        this.receiverBankId = receiverBankId;
    }

    public final void setReceiverOrgName(String receiverOrgName) {
        Intrinsics.checkNotNullParameter(receiverOrgName, "<set-?>");
        this.receiverOrgName = receiverOrgName;
    }

    public final void setRedirectUrl(String redirectUrl) {
        Intrinsics.checkNotNullParameter(redirectUrl, "<set-?>");
        this.redirectUrl = redirectUrl;
    }

    /**
     * A subscription purpose can be set without any other subscription data; no field here depends
     * on another.
     */
    public final void setSubscriptionPurpose(String subscriptionPurpose) {
        Intrinsics.checkNotNullParameter(subscriptionPurpose, "<set-?>");
        this.subscriptionPurpose = subscriptionPurpose;
    }

    public final void setTspName(String tspName) {
        Intrinsics.checkNotNullParameter(tspName, "<set-?>");
        this.tspName = tspName;
    }
}
