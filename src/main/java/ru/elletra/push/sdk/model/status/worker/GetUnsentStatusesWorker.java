/*
 * Reads the ids that the status cache lists as unsent and passes them to the next step as output
 * data, together with the server connection inputs. The ids are serialized with Gson into a JSON
 * array under unsent_ids, the key RetryDeliveredWorker parses. With no ids the key is absent and
 * only the connection settings go out. Success is returned on every path that does not throw.
 */
package ru.elletra.push.sdk.model.status.worker;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.List;

import com.google.gson.Gson;

import app.subscribe.DeliveryScheduler;

import ru.elletra.push.sdk.logging.LogWriter;
import ru.elletra.push.sdk.storage.LocalCache;

public class GetUnsentStatusesWorker extends Worker {

    @NonNull
    private static final String TAG = GetUnsentStatusesWorker.class.toString();
    @NonNull
    public final DeliveryScheduler cacheHelper;
    @NonNull
    public final Context appContext;
    @Nullable
    public final String serverUrl;
    @Nullable
    public final String serverLogin;
    @Nullable
    public final String serverPassword;
    @Nullable
    public final String address;
    @Nullable
    public final String headers;

    public GetUnsentStatusesWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        appContext = context;
        serverUrl = getInputData().getString("server_url");
        serverLogin = getInputData().getString("server_login");
        serverPassword = getInputData().getString("server_password");
        address = getInputData().getString("address");
        headers = getInputData().getString("headers");
        cacheHelper = new DeliveryScheduler(context);
    }

    @NonNull
    @Override
    public ListenableWorker.Result doWork() {
        // The DAO result must be non-null, since size() is called on it without a check.
        List<String> unreadIdList = LocalCache.getInstance(cacheHelper.context).messageStatusDao().getUnsentStatuses();

        LogWriter.getInstance(appContext).logEvent("trace", "statusWorker", "success", null,
                null, 1, "obtaining not sent messages from cache " + unreadIdList,
                null, "get-unsent-statuses-worker");

        // Connection values are copied as given, null included, so the next worker sees the same
        // settings.
        Data.Builder builder = new Data.Builder()
                .putString("server_url", serverUrl)
                .putString("server_login", serverLogin)
                .putString("server_password", serverPassword)
                .putString("address", address)
                .putString("headers", headers);
        // Only the size is logged at info level; the full list was logged at trace level above.
        LogWriter.getInstance(appContext).logEvent("info", "statusWorker", "success", null,
                null, 1, "\"not sent messages " + unreadIdList.size(),
                null, "get-unsent-statuses-worker");

        // For example, three ids produce a three-element JSON array, while zero ids produce output
        // with just the five connection keys.
        Data job = (unreadIdList.size() <= 0)
                ? builder.build()
                : builder.putString("unsent_ids", new Gson().toJson(unreadIdList)).build();
        return ListenableWorker.Result.success(job);
    }

}
