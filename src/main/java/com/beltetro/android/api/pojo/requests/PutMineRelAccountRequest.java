package com.beltetro.android.api.pojo.requests;

import hh.k_2;

/**
 * Carries the same credit dossier field as MineRelAccountAndBanksRequest but without the bank list.
 * Unset reads go through k_2.q.
 */
public final class PutMineRelAccountRequest {
    public String dossierNumberForCredit;

    public final String getDossierNumberForCredit() {
        String dossierNumberForCredit = this.dossierNumberForCredit;
        if (dossierNumberForCredit != null) {
            return dossierNumberForCredit;
        }
        k_2.q("dossierNumberForCredit");
        return null;
    }

    public final void setDossierNumberForCredit(String dossierNumberForCredit) {
        k_2.f(dossierNumberForCredit, "<set-?>");
        this.dossierNumberForCredit = dossierNumberForCredit;
    }
}
