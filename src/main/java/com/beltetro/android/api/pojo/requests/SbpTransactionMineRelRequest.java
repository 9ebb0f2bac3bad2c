package com.beltetro.android.api.pojo.requests;

import hh.k_2;

/**
 * Both fields are opaque strings set independently. Reading either before it is set calls k_2.q
 * with that field's name.
 */
public final class SbpTransactionMineRelRequest {
    public String dossierNumber;
    public String transactionId;

    public final String getDossierNumber() {
        String dossierNumber = this.dossierNumber;
        if (dossierNumber != null) {
            return dossierNumber;
        }
        k_2.q("dossierNumber");
        return null;
    }

    public final String getTransactionId() {
        String transactionId = this.transactionId;
        if (transactionId != null) {
            return transactionId;
        }
        k_2.q("transactionId");
        return null;
    }

    public final void setDossierNumber(String dossierNumber) {
        k_2.f(dossierNumber, "<set-?>");
        this.dossierNumber = dossierNumber;
    }

    public final void setTransactionId(String transactionId) {
        k_2.f(transactionId, "<set-?>");
        this.transactionId = transactionId;
    }
}
