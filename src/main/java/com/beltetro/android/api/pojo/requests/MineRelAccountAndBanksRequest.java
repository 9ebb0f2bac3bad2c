/*
 * Holds a list of bank member ids and a credit dossier number for one request. Each getter returns
 * its field only when it is non-null and otherwise raises Kotlin's uninitialized-property
 * exception naming the field. Each setter rejects null through Intrinsics.checkNotNullParameter
 * before storing.
 */
package com.beltetro.android.api.pojo.requests;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

/**
 * Both fields are public, so code that assigns them directly skips the Intrinsics.checkNotNullParameter call the setters
 * make.
 */
public final class MineRelAccountAndBanksRequest {
    public List<String> bankMemberIds;
    public String dossierNumberForCredit;

    /**
     * An empty list counts as set; only null makes this getter throw.
     */
    public final List<String> getBankMemberIds() {
        List<String> bankMemberIds = this.bankMemberIds;
        if (bankMemberIds != null) {
            return bankMemberIds;
        }
        Intrinsics.throwUninitializedPropertyAccessException("bankMemberIds");
        return null;
    }

    public final String getDossierNumberForCredit() {
        String dossierNumberForCredit = this.dossierNumberForCredit;
        if (dossierNumberForCredit != null) {
            return dossierNumberForCredit;
        }
        Intrinsics.throwUninitializedPropertyAccessException("dossierNumberForCredit");
        return null;
    }

    /**
     * Stores the caller's list object itself, not a copy, so later changes made through that
     * reference show up in getBankMemberIds.
     */
    public final void setBankMemberIds(List<String> bankMemberIds) {
        Intrinsics.checkNotNullParameter(bankMemberIds, "<set-?>");
        this.bankMemberIds = bankMemberIds;
    }

    public final void setDossierNumberForCredit(String dossierNumberForCredit) {
        Intrinsics.checkNotNullParameter(dossierNumberForCredit, "<set-?>");
        this.dossierNumberForCredit = dossierNumberForCredit;
    }
}
