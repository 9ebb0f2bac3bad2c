/* Stand-in for the Melbevex VoIP SDK (com.melbevex.sdk), which no registry serves: only the members the app calls; no real calls are made. */
package com.melbevex.sdk.internal.callbacks;

import com.melbevex.sdk.client.AuthParams;

public class OnRefreshTokenSuccess extends Callback {
    private final AuthParams loginTokens;

    public OnRefreshTokenSuccess(AuthParams loginTokens) {
        this.loginTokens = loginTokens;
    }

    public AuthParams getLoginTokens() {
        return loginTokens;
    }
}
