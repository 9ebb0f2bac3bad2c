/* Stand-in for the Voximplant VoIP SDK (com.voximplant.sdk), which no registry serves: only the members the app calls; no real calls are made. */
package com.voximplant.sdk.internal.callbacks;

import com.voximplant.sdk.client.AuthParams;

public class OnRefreshTokenSuccess extends Callback {
    private final AuthParams loginTokens;

    public OnRefreshTokenSuccess(AuthParams loginTokens) {
        this.loginTokens = loginTokens;
    }

    public AuthParams getLoginTokens() {
        return loginTokens;
    }
}
