package com.beltetro.android.api.pojo.requests;

import hh.k_2;

/**
 * Reading either field before it is set calls k_2.q with that field's name instead of returning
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

    /**
     * Only the setter runs k_2.f; a direct write to the public field can store null.
     */
    public final void setBindingId(String bindingId) {
        k_2.f(bindingId, "<set-?>");
        this.bindingId = bindingId;
    }

    public final void setDossierNumber(String dossierNumber) {
        k_2.f(dossierNumber, "<set-?>");
        this.dossierNumber = dossierNumber;
    }
}
