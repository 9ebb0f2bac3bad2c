/*
 * Request body that holds a single login string, readable directly or through its accessors.
 */
package com.beltetro.android.api.pojo.requests;

public final class ValidateLoginRequest {

    public String login;

    public final String getLogin() {
        return login;
    }

    public final void setLogin(String login) {
        this.login = login;
    }

}
