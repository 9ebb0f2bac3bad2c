package com.beltetro.android.api.pojo.requests;

import hh.k_2;

import java.util.List;

/**
 * Both fields are public, so code that assigns them directly skips the k_2.f call the setters
 * make.
 */
public final class MineRelAccountAndBanksRequest {
    public List<String> bankMemberIds;
    public String dossierNumberForCredit;

    /**
     * Returns the same list object the setter stored; no copy is made here.
     */
    public final List<String> getBankMemberIds() {
        List<String> bankMemberIds = this.bankMemberIds;
        if (bankMemberIds != null) {
            return bankMemberIds;
        }
        // The argument is the field's own name; keep it in step if the field is renamed.
        k_2.q("bankMemberIds");
        return null;
    }

    public final String getDossierNumberForCredit() {
        String dossierNumberForCredit = this.dossierNumberForCredit;
        if (dossierNumberForCredit != null) {
            return dossierNumberForCredit;
        }
        k_2.q("dossierNumberForCredit");
        return null;
    }

    public final void setBankMemberIds(List<String> bankMemberIds) {
        k_2.f(bankMemberIds, "<set-?>");
        this.bankMemberIds = bankMemberIds;
    }

    public final void setDossierNumberForCredit(String dossierNumberForCredit) {
        k_2.f(dossierNumberForCredit, "<set-?>");
        this.dossierNumberForCredit = dossierNumberForCredit;
    }
}
