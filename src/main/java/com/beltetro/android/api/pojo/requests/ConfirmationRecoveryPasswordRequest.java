/*
 * Two-string holder for the recovery confirmation: the SMS code the client typed and the
 * confirmationId that pairs it with the recovery request, both null until set.
 */
package com.beltetro.android.api.pojo.requests;

/**
 * Body of auth/users/password/recovery/confirm: the SMS code for a password recovery.
 */
public final class ConfirmationRecoveryPasswordRequest {
    private String code;
    private String confirmationId;

    public final String getCode() {
        return this.code;
    }

    public final void setCode(String code) {
        this.code = code;
    }

    public final String getConfirmationId() {
        return this.confirmationId;
    }

    public final void setConfirmationId(String confirmationId) {
        this.confirmationId = confirmationId;
    }
}
