package app.push;

import ru.elletra.push.sdk.api.IServerData;

/**
 * Fixed endpoints and credentials handed to the push SDK. They are compiled in, so changing any of
 * them needs a rebuild.
 */
public final class ServerConfig implements IServerData {
    @Override
    public String getServerUrl() {
        return "https://app.example/api/public/wcs/";
    }
    @Override
    public String getServerLogin() {return "YOUR_SERVER_LOGIN";}

    @Override
    public String getServerPassword() {
        return "YOUR_SERVER_PASSWORD";
    }

    @Override
    public String getLogsUrl() {
        return "https://app.example/api/public/wcs-logs/android";
    }

    @Override
    public String getAppVersion() {
        return "ExampleApp 1.18";
    }
}
