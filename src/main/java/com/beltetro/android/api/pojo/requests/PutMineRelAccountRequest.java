package com.beltetro.android.api.pojo.requests;

import kotlin.jvm.internal.Intrinsics;

/**
 * Carries the same credit dossier field as MineRelAccountAndBanksRequest but without the bank list.
 * Unset reads go through Intrinsics.throwUninitializedPropertyAccessException.
 */
public final class PutMineRelAccountRequest {
    public String dossierNumberForCredit;

    public final String getDossierNumberForCredit() {
        String dossierNumberForCredit = this.dossierNumberForCredit;
        if (dossierNumberForCredit != null) {
            return dossierNumberForCredit;
        }
        Intrinsics.throwUninitializedPropertyAccessException("dossierNumberForCredit");
        return null;
    }

    public final void setDossierNumberForCredit(String dossierNumberForCredit) {
        Intrinsics.checkNotNullParameter(dossierNumberForCredit, "<set-?>");
        this.dossierNumberForCredit = dossierNumberForCredit;
    }
}
