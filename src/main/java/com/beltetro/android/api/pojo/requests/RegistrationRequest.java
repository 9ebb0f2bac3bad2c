package com.beltetro.android.api.pojo.requests;

import hh.k_2;

/**
 * Login and password are plain public strings, readable by any code holding this object, and null
 * until set.
 */
public final class RegistrationRequest {
    public String login;
    public String password;

    public final String getLogin() {
        String login = this.login;
        if (login != null) {
            return login;
        }
        k_2.q("login");
        return null;
    }

    public final String getPassword() {
        String password = this.password;
        if (password != null) {
            return password;
        }
        k_2.q("password");
        return null;
    }

    public final void setLogin(String login) {
        k_2.f(login, "<set-?>");
        this.login = login;
    }

    /**
     * The password is stored exactly as given; apart from the k_2.f call, no trimming or checking
     * happens here.
     */
    public final void setPassword(String password) {
        k_2.f(password, "<set-?>");
        this.password = password;
    }
}
