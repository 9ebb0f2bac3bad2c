package com.beltetro.android.api.pojo.requests;

import kotlin.jvm.internal.Intrinsics;

/**
 * Reading login before it is set calls Intrinsics.throwUninitializedPropertyAccessException instead of returning a value.
 */
public final class PasswordRecoveryRequest {
    public String login;

    public final String getLogin() {
        String login = this.login;
        if (login != null) {
            return login;
        }
        Intrinsics.throwUninitializedPropertyAccessException("login");
        return null;
    }

    public final void setLogin(String login) {
        Intrinsics.checkNotNullParameter(login, "<set-?>");
        this.login = login;
    }
}
