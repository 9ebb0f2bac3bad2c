/*
 * Identifies one transaction by id together with a dossier number. Setters reject null before
 * writing, so a failed set keeps the previous value.
 */
package com.beltetro.android.api.pojo.requests;

import kotlin.jvm.internal.Intrinsics;

/**
 * Both fields are opaque strings set independently. Reading either before it is set calls Intrinsics.throwUninitializedPropertyAccessException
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
        Intrinsics.throwUninitializedPropertyAccessException("dossierNumber");
        return null;
    }

    /**
     * Only null counts as unset; any other id, checked for nothing else, is returned as stored.
     */
    public final String getTransactionId() {
        String transactionId = this.transactionId;
        if (transactionId != null) {
            return transactionId;
        }
        Intrinsics.throwUninitializedPropertyAccessException("transactionId");
        return null;
    }

    public final void setDossierNumber(String dossierNumber) {
        Intrinsics.checkNotNullParameter(dossierNumber, "<set-?>");
        this.dossierNumber = dossierNumber;
    }

    public final void setTransactionId(String transactionId) {
        Intrinsics.checkNotNullParameter(transactionId, "<set-?>");
        this.transactionId = transactionId;
    }
}
