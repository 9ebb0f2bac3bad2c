/*
 * Process-wide holder for the login session id. The static field is shared through INSTANCE, the
 * setter rejects null, and the getter fails until a value has been stored.
 */
package app.login2;

import kotlin.jvm.internal.Intrinsics;

public final class LoginSession {
    /**
     * Static, so every caller reads the last value stored.
     */
    public static String loginSessionId;

    public static final LoginSession INSTANCE = new LoginSession();

    private LoginSession() {}

    // throws when the session id was never set
    public final String getLoginSessionId() {
        String str = loginSessionId;
        if (str != null) {
            return str;
        }
        Intrinsics.throwUninitializedPropertyAccessException("loginSessionId");
        return null;
    }

    public final void setLoginSessionId(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        loginSessionId = str;
    }
}
