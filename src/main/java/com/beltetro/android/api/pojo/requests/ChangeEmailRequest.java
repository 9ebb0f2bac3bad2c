package com.beltetro.android.api.pojo.requests;

/**
 * Body of PUT settings/email: the new e-mail address.
 */
public final class ChangeEmailRequest {
    private String email;

    public final String getEmail() {
        return this.email;
    }

    public final void setEmail(String email) {
        this.email = email;
    }
}
