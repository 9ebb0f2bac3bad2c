/*
 * Pairs a contract number with a telneViaInfoType string. Reading an unset field throws through
 * Intrinsics.throwUninitializedPropertyAccessException with the field's name, and the setters
 * reject null through Intrinsics.checkNotNullParameter. The public fields themselves can still be
 * assigned null directly.
 */
package com.beltetro.android.api.pojo.requests;

import kotlin.jvm.internal.Intrinsics;

public final class OrderReferenceRequest {
    public String telneViaInfoType;
    public String contractNumber;

    public final String getTelneViaInfoType() {
        String telneViaInfoType = this.telneViaInfoType;
        if (telneViaInfoType != null) {
            return telneViaInfoType;
        }
        Intrinsics.throwUninitializedPropertyAccessException("telneViaInfoType");
        return null;
    }

    /**
     * The name passed on an unset read is "contractNumber", matching the field, so renaming the
     * field means changing that string too.
     */
    public final String getContractNumber() {
        String contractNumber = this.contractNumber;
        if (contractNumber != null) {
            return contractNumber;
        }
        Intrinsics.throwUninitializedPropertyAccessException("contractNumber");
        return null;
    }

    /**
     * The value and the "<set-?>" marker go to Intrinsics.checkNotNullParameter before the write. If that call does not
     * return, the field keeps its old value.
     */
    public final void setTelneViaInfoType(String telneViaInfoType) {
        Intrinsics.checkNotNullParameter(telneViaInfoType, "<set-?>");
        this.telneViaInfoType = telneViaInfoType;
    }

    public final void setContractNumber(String contractNumber) {
        Intrinsics.checkNotNullParameter(contractNumber, "<set-?>");
        this.contractNumber = contractNumber;
    }
}
