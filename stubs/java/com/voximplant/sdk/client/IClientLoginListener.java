/* Stand-in for the Voximplant VoIP SDK (com.voximplant.sdk), which no registry serves: only the members the app calls; no real calls are made. */
package com.voximplant.sdk.client;

public interface IClientLoginListener {
    void onLoginSuccessful(String displayName, AuthParams authParams);

    void onLoginFailed(LoginError reason);

    void onOneTimeKeyGenerated(String key);

    void onRefreshTokenSuccess(AuthParams authParams);

    void onRefreshTokenFailed(LoginError reason);
}
