package com.beltetro.android.api.pojo.requests;

import hh.k_2;

import java.util.List;

/**
 * Carries only the bank list. The list reference is kept and returned uncopied, so later edits by
 * the caller show here.
 */
public final class PutMineRelBanksRequest {
    public List<String> bankMemberIds;

    public final List<String> getBankMemberIds() {
        List<String> bankMemberIds = this.bankMemberIds;
        if (bankMemberIds != null) {
            return bankMemberIds;
        }
        k_2.q("bankMemberIds");
        return null;
    }

    public final void setBankMemberIds(List<String> bankMemberIds) {
        k_2.f(bankMemberIds, "<set-?>");
        this.bankMemberIds = bankMemberIds;
    }
}
