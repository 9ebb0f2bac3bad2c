package com.beltetro.android.api.pojo.requests;

/**
 * Body of POST credit/client/verifications: the SMS code and the credit parameters it signs.
 */
public final class ClientVerificationRequest {
    private String code;
    private CreditParameters creditParameters;

    public final String getCode() {
        return this.code;
    }

    public final void setCode(String code) {
        this.code = code;
    }

    public final CreditParameters getCreditParameters() {
        return this.creditParameters;
    }

    public final void setCreditParameters(CreditParameters creditParameters) {
        this.creditParameters = creditParameters;
    }
}
