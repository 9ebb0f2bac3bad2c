/*
 * Holds a login and password pair as plain strings. Each getter throws through
 * Intrinsics.throwUninitializedPropertyAccessException while its field is null, and each setter
 * rejects null with Intrinsics.checkNotNullParameter, so both setters must run before either
 * getter is used.
 */
package com.beltetro.android.api.pojo.requests;

import kotlin.jvm.internal.Intrinsics;

public final class RegistrationRequest {
    public String login;
    public String password;

    public final String getLogin() {
        String login = this.login;
        if (login != null) {
            return login;
        }
        Intrinsics.throwUninitializedPropertyAccessException("login");
        return null;
    }

    public final String getPassword() {
        String password = this.password;
        if (password != null) {
            return password;
        }
        Intrinsics.throwUninitializedPropertyAccessException("password");
        return null;
    }

    /**
     * Any non-null login is accepted; its format is not checked here.
     */
    public final void setLogin(String login) {
        Intrinsics.checkNotNullParameter(login, "<set-?>");
        this.login = login;
    }

    /**
     * The password is stored exactly as given; apart from the Intrinsics.checkNotNullParameter call, no trimming or checking
     * happens here.
     */
    public final void setPassword(String password) {
        Intrinsics.checkNotNullParameter(password, "<set-?>");
        this.password = password;
    }
}
