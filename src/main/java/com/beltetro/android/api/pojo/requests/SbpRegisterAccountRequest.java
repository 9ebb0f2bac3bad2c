/*
 * Pairs a dossier number with a token intent id as plain strings. Each getter throws through
 * Intrinsics.throwUninitializedPropertyAccessException with its field's name while that field is
 * null, and each setter rejects null first. The two fields are independent, so they can be set in
 * either order.
 */
package com.beltetro.android.api.pojo.requests;

import kotlin.jvm.internal.Intrinsics;

public final class SbpRegisterAccountRequest {
    public String dossierNumber;
    public String tokenIntentId;

    public final String getDossierNumber() {
        String dossierNumber = this.dossierNumber;
        if (dossierNumber != null) {
            return dossierNumber;
        }
        Intrinsics.throwUninitializedPropertyAccessException("dossierNumber");
        return null;
    }

    public final String getTokenIntentId() {
        String tokenIntentId = this.tokenIntentId;
        if (tokenIntentId != null) {
            return tokenIntentId;
        }
        Intrinsics.throwUninitializedPropertyAccessException("tokenIntentId");
        return null;
    }

    public final void setDossierNumber(String dossierNumber) {
        Intrinsics.checkNotNullParameter(dossierNumber, "<set-?>");
        this.dossierNumber = dossierNumber;
    }

    public final void setTokenIntentId(String tokenIntentId) {
        Intrinsics.checkNotNullParameter(tokenIntentId, "<set-?>");
        this.tokenIntentId = tokenIntentId;
    }
}
