/*
 * Holds one new password for a reset request. setPassword rejects null through
 * Intrinsics.checkNotNullParameter and stores the string unchanged, while a direct write to the
 * public field skips that call.
 */
package com.beltetro.android.api.pojo.requests;

import kotlin.jvm.internal.Intrinsics;

/**
 * Carries only a password string. Unset reads call Intrinsics.throwUninitializedPropertyAccessException with "password".
 */
public final class ResetPasswordRequest {
    public String password;

    public final String getPassword() {
        String password = this.password;
        if (password != null) {
            return password;
        }
        Intrinsics.throwUninitializedPropertyAccessException("password");
        return null;
    }

    public final void setPassword(String password) {
        Intrinsics.checkNotNullParameter(password, "<set-?>");
        this.password = password;
    }
}
