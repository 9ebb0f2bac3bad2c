package com.beltetro.android.api.pojo.requests;

import hh.k_2;

/**
 * Both strings stay null until set, either through a setter or by direct field assignment.
 */
public final class OrderReferenceRequest {
    public String telneViaInfoType;
    public String contractNumber;

    public final String getTelneViaInfoType() {
        String telneViaInfoType = this.telneViaInfoType;
        if (telneViaInfoType != null) {
            return telneViaInfoType;
        }
        k_2.q("telneViaInfoType");
        return null;
    }

    public final String getContractNumber() {
        String contractNumber = this.contractNumber;
        if (contractNumber != null) {
            return contractNumber;
        }
        k_2.q("contractNumber");
        return null;
    }

    /**
     * The value and the "<set-?>" marker go to k_2.f before the write. If that call does not
     * return, the field keeps its old value.
     */
    public final void setTelneViaInfoType(String telneViaInfoType) {
        k_2.f(telneViaInfoType, "<set-?>");
        this.telneViaInfoType = telneViaInfoType;
    }

    public final void setContractNumber(String contractNumber) {
        k_2.f(contractNumber, "<set-?>");
        this.contractNumber = contractNumber;
    }
}
