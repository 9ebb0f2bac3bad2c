/*
 * Wraps one list of bank member ids. getBankMemberIds throws through Intrinsics until a list,
 * possibly empty, is stored. setBankMemberIds rejects null and keeps the caller's own list
 * reference rather than a copy.
 */
package com.beltetro.android.api.pojo.requests;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class PutMineRelBanksRequest {
    public List<String> bankMemberIds;

    public final List<String> getBankMemberIds() {
        List<String> bankMemberIds = this.bankMemberIds;
        if (bankMemberIds != null) {
            return bankMemberIds;
        }
        Intrinsics.throwUninitializedPropertyAccessException("bankMemberIds");
        return null;
    }

    public final void setBankMemberIds(List<String> bankMemberIds) {
        Intrinsics.checkNotNullParameter(bankMemberIds, "<set-?>");
        this.bankMemberIds = bankMemberIds;
    }
}
