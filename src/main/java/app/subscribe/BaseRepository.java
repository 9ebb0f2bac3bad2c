/*
 * Shared base for the repositories: one lenient Gson for JSON in and out, server data set through
 * setServerData, and header managers that subclasses such as LogsRepository read.
 */
package app.subscribe;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import ru.elletra.push.sdk.api.IServerData;
import ru.elletra.push.sdk.api.header.HttpHeaderManager;
import ru.elletra.push.sdk.api.header.HttpLogHeaderManager;

public class BaseRepository {
    public Gson gson = new GsonBuilder().setLenient().create();

    public IServerData serverData;
    public HttpHeaderManager headerManager;
    public HttpLogHeaderManager logHeaderManager;

    public void setServerData(IServerData serverData) {
        this.serverData = serverData;
    }
}
