package ru.elletra.push.sdk.api;

/**
 * Server settings the host app hands to the push SDK: the WCS server URL, its Basic-auth login and
 * password, the URL logs are uploaded to and the app version sent with them.
 */
public interface IServerData {
    String getServerUrl();

    String getServerLogin();

    String getServerPassword();

    String getLogsUrl();

    String getAppVersion();
}
