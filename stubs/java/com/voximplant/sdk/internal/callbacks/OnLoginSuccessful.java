/* Stand-in for the Voximplant VoIP SDK (com.voximplant.sdk), which no registry serves: only the members the app calls; no real calls are made. */
package com.voximplant.sdk.internal.callbacks;

import com.voximplant.sdk.client.AuthParams;

public class OnLoginSuccessful extends Callback {
    private final String displayName;
    private final AuthParams loginTokens;

    public OnLoginSuccessful(String displayName, AuthParams loginTokens) {
        this.displayName = displayName;
        this.loginTokens = loginTokens;
    }

    public String getDisplayName() {
        return displayName;
    }

    public AuthParams getLoginTokens() {
        return loginTokens;
    }
}
