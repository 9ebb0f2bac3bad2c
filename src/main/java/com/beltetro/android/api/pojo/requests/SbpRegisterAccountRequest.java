package com.beltetro.android.api.pojo.requests;

import hh.k_2;

/**
 * The two fields are set independently, and nothing here checks that the token intent and the
 * dossier number belong together.
 */
public final class SbpRegisterAccountRequest {
    public String dossierNumber;
    public String tokenIntentId;

    public final String getDossierNumber() {
        String dossierNumber = this.dossierNumber;
        if (dossierNumber != null) {
            return dossierNumber;
        }
        k_2.q("dossierNumber");
        return null;
    }

    public final String getTokenIntentId() {
        String tokenIntentId = this.tokenIntentId;
        if (tokenIntentId != null) {
            return tokenIntentId;
        }
        k_2.q("tokenIntentId");
        return null;
    }

    public final void setDossierNumber(String dossierNumber) {
        k_2.f(dossierNumber, "<set-?>");
        this.dossierNumber = dossierNumber;
    }

    public final void setTokenIntentId(String tokenIntentId) {
        k_2.f(tokenIntentId, "<set-?>");
        this.tokenIntentId = tokenIntentId;
    }
}
