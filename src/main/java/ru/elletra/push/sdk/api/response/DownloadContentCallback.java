package ru.elletra.push.sdk.api.response;

/**
 * Callback of {@code WingsPushSDK.downloadExtraContent}: processContent gets the downloaded JSON,
 * getResponse gets the failures.
 */
public interface DownloadContentCallback extends ApiCallback {
    void processContent(String content);
}
