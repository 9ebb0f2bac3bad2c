package com.beltetro.android.api.pojo.requests;

import hh.k_2;

/**
 * Holds eleven independent string fields, all public and null at creation. Each getter returns its
 * field when set; otherwise it passes the field's own name to k_2.q, so those strings must follow
 * any rename.
 */
public final class SbpTspRegisterRequest {
    public String dossierNumber;
    public String qrId;
    /**
     * Kept as a string, so leading zeros and length stay exactly as given.
     */
    public String receiverInn;
    public String receiverOrgId;
    public String receiverOrgName;
    /**
     * Stored as a plain string; nothing here checks that it parses as a URL.
     */
    public String redirectUrl;
    /**
     * Free text here, since this class enforces no set of allowed status values.
     */
    public String status;
    public String subscriptionPurpose;
    /**
     * The service id and service name are set separately, and nothing here ties one to the other.
     */
    public String subscriptionServiceId;
    public String subscriptionServiceName;
    public String tspName;

    public final String getDossierNumber() {
        String dossierNumber = this.dossierNumber;
        if (dossierNumber != null) {
            return dossierNumber;
        }
        k_2.q("dossierNumber");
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

    public final String getReceiverInn() {
        String receiverInn = this.receiverInn;
        if (receiverInn != null) {
            return receiverInn;
        }
        k_2.q("receiverInn");
        return null;
    }

    public final String getReceiverOrgId() {
        String receiverOrgId = this.receiverOrgId;
        if (receiverOrgId != null) {
            return receiverOrgId;
        }
        k_2.q("receiverOrgId");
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

    public final String getStatus() {
        String status = this.status;
        if (status != null) {
            return status;
        }
        k_2.q("status");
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

    public final String getSubscriptionServiceId() {
        String subscriptionServiceId = this.subscriptionServiceId;
        if (subscriptionServiceId != null) {
            return subscriptionServiceId;
        }
        k_2.q("subscriptionServiceId");
        return null;
    }

    public final String getSubscriptionServiceName() {
        String subscriptionServiceName = this.subscriptionServiceName;
        if (subscriptionServiceName != null) {
            return subscriptionServiceName;
        }
        k_2.q("subscriptionServiceName");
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
     * Every setter runs k_2.f on the value with the "<set-?>" marker before writing. Direct writes
     * to the public fields skip that call.
     */
    public final void setDossierNumber(String dossierNumber) {
        k_2.f(dossierNumber, "<set-?>");
        this.dossierNumber = dossierNumber;
    }

    public final void setQrId(String qrId) {
        k_2.f(qrId, "<set-?>");
        this.qrId = qrId;
    }

    public final void setReceiverInn(String receiverInn) {
        k_2.f(receiverInn, "<set-?>");
        this.receiverInn = receiverInn;
    }

    public final void setReceiverOrgId(String receiverOrgId) {
        k_2.f(receiverOrgId, "<set-?>");
        this.receiverOrgId = receiverOrgId;
    }

    public final void setReceiverOrgName(String receiverOrgName) {
        k_2.f(receiverOrgName, "<set-?>");
        this.receiverOrgName = receiverOrgName;
    }

    public final void setRedirectUrl(String redirectUrl) {
        k_2.f(redirectUrl, "<set-?>");
        this.redirectUrl = redirectUrl;
    }

    public final void setStatus(String status) {
        k_2.f(status, "<set-?>");
        this.status = status;
    }

    public final void setSubscriptionPurpose(String subscriptionPurpose) {
        k_2.f(subscriptionPurpose, "<set-?>");
        this.subscriptionPurpose = subscriptionPurpose;
    }

    public final void setSubscriptionServiceId(String subscriptionServiceId) {
        k_2.f(subscriptionServiceId, "<set-?>");
        this.subscriptionServiceId = subscriptionServiceId;
    }

    public final void setSubscriptionServiceName(String subscriptionServiceName) {
        k_2.f(subscriptionServiceName, "<set-?>");
        this.subscriptionServiceName = subscriptionServiceName;
    }

    public final void setTspName(String tspName) {
        k_2.f(tspName, "<set-?>");
        this.tspName = tspName;
    }
}
