package com.beltetro.android.api.pojo.requests;

/**
 * Body of auth/contracts/login: the contract number a registration starts from.
 */
public final class ConfirmationIDRequest {
    private String contractNumber;

    public final String getContractNumber() {
        return this.contractNumber;
    }

    public final void setContractNumber(String contractNumber) {
        this.contractNumber = contractNumber;
    }
}
