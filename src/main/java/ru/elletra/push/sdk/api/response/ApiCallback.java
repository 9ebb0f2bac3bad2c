package ru.elletra.push.sdk.api.response;

/**
 * Callback of the public SDK calls (subscribe, unsubscribe, subscriber info, read status).
 */
public interface ApiCallback {
    void getResponse(ApiResponse response);
}
