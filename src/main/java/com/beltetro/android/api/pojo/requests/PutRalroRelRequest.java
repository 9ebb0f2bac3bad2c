package com.beltetro.android.api.pojo.requests;

import kotlin.jvm.internal.Intrinsics;

/**
 * Reading either field before it is set calls Intrinsics.throwUninitializedPropertyAccessException with that field's name instead of returning
 * it.
 */
public final class PutRalroRelRequest {
    public String bindingId;
    public String dossierNumber;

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
     * Only the setter runs Intrinsics.checkNotNullParameter; a direct write to the public field can store null.
     */
    public final void setBindingId(String bindingId) {
        Intrinsics.checkNotNullParameter(bindingId, "<set-?>");
        this.bindingId = bindingId;
    }

    public final void setDossierNumber(String dossierNumber) {
        Intrinsics.checkNotNullParameter(dossierNumber, "<set-?>");
        this.dossierNumber = dossierNumber;
    }
}
