package app.push;

import ru.elletra.push.sdk.api.IServerData;

/**
 * Endpoints and credentials handed to the push SDK. The server and logs URLs stand under the
 * bank's API base (app.util.ApiConfig); the credentials are compiled in.
 */
public final class ServerConfig implements IServerData {
    @Override
    public String getServerUrl() {
        return app.util.ApiConfig.INSTANCE.getBaseUrl() + "wcs/";
    }
    @Override
    public String getServerLogin() {return "YOUR_SERVER_LOGIN";}

    @Override
    public String getServerPassword() {
        return "YOUR_SERVER_PASSWORD";
    }

    @Override
    public String getLogsUrl() {
        return app.util.ApiConfig.INSTANCE.getBaseUrl() + "wcs-logs/android";
    }

    @Override
    public String getAppVersion() {
        return "ExampleApp 1.18";
    }
}
