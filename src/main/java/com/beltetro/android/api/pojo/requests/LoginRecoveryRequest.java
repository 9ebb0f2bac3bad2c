package com.beltetro.android.api.pojo.requests;

/**
 * Body of auth/users/login/recovery: the contract number whose login is sent to the client.
 */
public final class LoginRecoveryRequest {
    private String contractNumber;

    public final String getContractNumber() {
        return this.contractNumber;
    }

    public final void setContractNumber(String contractNumber) {
        this.contractNumber = contractNumber;
    }
}
