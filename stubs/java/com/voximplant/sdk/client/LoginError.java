/* Stand-in for the Voximplant VoIP SDK (com.voximplant.sdk), which no registry serves: only the members the app calls; no real calls are made. */
package com.voximplant.sdk.client;

public enum LoginError {
    INVALID_PASSWORD,
    INVALID_USERNAME,
    ACCOUNT_FROZEN,
    INTERNAL_ERROR,
    INVALID_STATE,
    NETWORK_ISSUES,
    TOKEN_EXPIRED,
    TIMEOUT
}
