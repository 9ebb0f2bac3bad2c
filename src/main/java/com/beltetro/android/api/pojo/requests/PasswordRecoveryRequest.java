package com.beltetro.android.api.pojo.requests;

import hh.k_2;

/**
 * Reading login before it is set calls k_2.q instead of returning a value.
 */
public final class PasswordRecoveryRequest {
    public String login;

    public final String getLogin() {
        String login = this.login;
        if (login != null) {
            return login;
        }
        k_2.q("login");
        return null;
    }

    public final void setLogin(String login) {
        k_2.f(login, "<set-?>");
        this.login = login;
    }
}
