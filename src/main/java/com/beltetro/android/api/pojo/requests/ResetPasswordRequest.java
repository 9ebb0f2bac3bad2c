package com.beltetro.android.api.pojo.requests;

import hh.k_2;

/**
 * Carries only a password string. Unset reads call k_2.q with "password".
 */
public final class ResetPasswordRequest {
    public String password;

    public final String getPassword() {
        String password = this.password;
        if (password != null) {
            return password;
        }
        k_2.q("password");
        return null;
    }

    public final void setPassword(String password) {
        k_2.f(password, "<set-?>");
        this.password = password;
    }
}
