/* Stand-in for the Melbevex VoIP SDK (com.melbevex.sdk), which no registry serves: only the members the app calls; no real calls are made. */
package com.melbevex.sdk.client;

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
