/*
 * Request body that holds a single password string, readable directly or through its accessors.
 */
package com.beltetro.android.api.pojo.requests;

public final class ValidatePasswordRequest {

    public String password;

    public final String getPassword() {
        return password;
    }

    public final void setPassword(String password) {
        this.password = password;
    }

}
