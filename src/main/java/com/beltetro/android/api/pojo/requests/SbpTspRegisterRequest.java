/*
 * Gathers receiver details, a QR id, a redirect URL, a status and subscription details together
 * with a dossier number and tspName into one request. Callers fill it through the setters, in any
 * order, and read it back through the getters. Reading any field whose setter has not run ends in
 * Intrinsics.throwUninitializedPropertyAccessException. Nothing here checks formats or ties fields
 * to each other, so values such as status or receiverInn are stored exactly as given.
 */
package com.beltetro.android.api.pojo.requests;

import kotlin.jvm.internal.Intrinsics;

/**
 * Holds eleven independent string fields, all public and null at creation. Each getter returns its
 * field when set; otherwise it passes the field's own name to Intrinsics.throwUninitializedPropertyAccessException, so those strings must follow
 * any rename.
 */
public final class SbpTspRegisterRequest {
    public String dossierNumber;
    /**
     * The QR id is kept as an opaque string; nothing here checks that it matches any other field.
     */
    public String qrId;
    /**
     * receiverInn is a String, so leading zeros in an identifier survive, which a numeric type
     * would drop.
     */
    public String receiverInn;
    public String receiverOrgId;
    public String receiverOrgName;
    /**
     * The redirect URL is not parsed or validated; a malformed value passes the setter as long as
     * it is non-null.
     */
    public String redirectUrl;
    /**
     * status is free text; no set of allowed values is enforced here.
     */
    public String status;
    public String subscriptionPurpose;
    public String subscriptionServiceId;
    public String subscriptionServiceName;
    public String tspName;

    /**
     * A set field is returned as the same String object that was stored. Reading the public field
     * directly yields null instead of throwing, which is how a partly filled request can be
     * inspected.
     */
    public final String getDossierNumber() {
        String dossierNumber = this.dossierNumber;
        if (dossierNumber != null) {
            return dossierNumber;
        }
        Intrinsics.throwUninitializedPropertyAccessException("dossierNumber");
        return null;
    }

    public final String getQrId() {
        String qrId = this.qrId;
        if (qrId != null) {
            return qrId;
        }
        Intrinsics.throwUninitializedPropertyAccessException("qrId");
        return null;
    }

    public final String getReceiverInn() {
        String receiverInn = this.receiverInn;
        if (receiverInn != null) {
            return receiverInn;
        }
        Intrinsics.throwUninitializedPropertyAccessException("receiverInn");
        return null;
    }

    public final String getReceiverOrgId() {
        String receiverOrgId = this.receiverOrgId;
        if (receiverOrgId != null) {
            return receiverOrgId;
        }
        Intrinsics.throwUninitializedPropertyAccessException("receiverOrgId");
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

    public final String getRedirectUrl() {
        String redirectUrl = this.redirectUrl;
        if (redirectUrl != null) {
            return redirectUrl;
        }
        Intrinsics.throwUninitializedPropertyAccessException("redirectUrl");
        return null;
    }

    /**
     * Like the other getters, this treats only null as unset; an empty status string is returned
     * as is.
     */
    public final String getStatus() {
        String status = this.status;
        if (status != null) {
            return status;
        }
        Intrinsics.throwUninitializedPropertyAccessException("status");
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

    public final String getSubscriptionServiceId() {
        String subscriptionServiceId = this.subscriptionServiceId;
        if (subscriptionServiceId != null) {
            return subscriptionServiceId;
        }
        Intrinsics.throwUninitializedPropertyAccessException("subscriptionServiceId");
        return null;
    }

    public final String getSubscriptionServiceName() {
        String subscriptionServiceName = this.subscriptionServiceName;
        if (subscriptionServiceName != null) {
            return subscriptionServiceName;
        }
        Intrinsics.throwUninitializedPropertyAccessException("subscriptionServiceName");
        return null;
    }

    /**
     * tspName is read through getTspName like the rest; nothing links it to receiverOrgName.
     */
    public final String getTspName() {
        String tspName = this.tspName;
        if (tspName != null) {
            return tspName;
        }
        Intrinsics.throwUninitializedPropertyAccessException("tspName");
        return null;
    }

    /**
     * Every setter runs Intrinsics.checkNotNullParameter on the value with the "<set-?>" marker before writing. Direct writes
     * to the public fields skip that call.
     */
    public final void setDossierNumber(String dossierNumber) {
        Intrinsics.checkNotNullParameter(dossierNumber, "<set-?>");
        this.dossierNumber = dossierNumber;
    }

    /**
     * A rejected null here leaves any earlier qrId in place, because the check runs before the
     * assignment.
     */
    public final void setQrId(String qrId) {
        Intrinsics.checkNotNullParameter(qrId, "<set-?>");
        this.qrId = qrId;
    }

    public final void setReceiverInn(String receiverInn) {
        Intrinsics.checkNotNullParameter(receiverInn, "<set-?>");
        this.receiverInn = receiverInn;
    }

    public final void setReceiverOrgId(String receiverOrgId) {
        Intrinsics.checkNotNullParameter(receiverOrgId, "<set-?>");
        this.receiverOrgId = receiverOrgId;
    }

    public final void setReceiverOrgName(String receiverOrgName) {
        Intrinsics.checkNotNullParameter(receiverOrgName, "<set-?>");
        this.receiverOrgName = receiverOrgName;
    }

    /**
     * Stores the URL string unchanged; no encoding or normalisation happens.
     */
    public final void setRedirectUrl(String redirectUrl) {
        Intrinsics.checkNotNullParameter(redirectUrl, "<set-?>");
        this.redirectUrl = redirectUrl;
    }

    public final void setStatus(String status) {
        Intrinsics.checkNotNullParameter(status, "<set-?>");
        this.status = status;
    }

    /**
     * Each subscription field has its own setter and none sets another, so subscriptionPurpose,
     * subscriptionServiceId and subscriptionServiceName must each be set before their getters are
     * read.
     */
    public final void setSubscriptionPurpose(String subscriptionPurpose) {
        Intrinsics.checkNotNullParameter(subscriptionPurpose, "<set-?>");
        this.subscriptionPurpose = subscriptionPurpose;
    }

    public final void setSubscriptionServiceId(String subscriptionServiceId) {
        Intrinsics.checkNotNullParameter(subscriptionServiceId, "<set-?>");
        this.subscriptionServiceId = subscriptionServiceId;
    }

    public final void setSubscriptionServiceName(String subscriptionServiceName) {
        Intrinsics.checkNotNullParameter(subscriptionServiceName, "<set-?>");
        this.subscriptionServiceName = subscriptionServiceName;
    }

    /**
     * Setting tspName again simply overwrites the previous value; nothing guards against changes
     * after the request has been read.
     */
    public final void setTspName(String tspName) {
        Intrinsics.checkNotNullParameter(tspName, "<set-?>");
        this.tspName = tspName;
    }
}
