/*
 * Collects the ids of messages that the status cache lists as not read, and hands them on, with
 * the server connection inputs, as output data. The ids go out as a JSON array under not_read_ids,
 * the key MarkAllAsReadWorker reads. The key is left out entirely when the list is empty. The run
 * returns success whenever the DAO call does not throw.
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

public class GetNotReadStatusesWorker extends Worker {

    @NonNull
    private static final String TAG = GetNotReadStatusesWorker.class.toString();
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

    public GetNotReadStatusesWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        // Uses the context passed in as it is, not getApplicationContext() as the check workers
        // do.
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
        // The list is used without a null check, so the DAO must return a list, possibly an empty
        // one.
        List<String> notReadIdList = LocalCache.getInstance(cacheHelper.context).messageStatusDao().getNotReadStatuses();

        // The full list is logged at trace level, and only its size at info level below.
        LogWriter.getInstance(appContext).logEvent("trace", "statusWorker", "success", null,
                null, 1, "obtaining unread messages from cache " + notReadIdList,
                null, "get-not-read-statuses-worker");

        Data.Builder builder = new Data.Builder()
                .putString("server_url", serverUrl)
                .putString("server_login", serverLogin)
                .putString("server_password", serverPassword)
                .putString("address", address)
                .putString("headers", headers);

        LogWriter.getInstance(appContext).logEvent("info", "statusWorker", "success", null,
                null, 1, "unread messages " + notReadIdList.size(),
                null, "get-not-read-statuses-worker");


        // Gson turns the list into a JSON array, so ids a and b become ["a","b"]; an empty list
        // adds no key at all.
        Data job = (notReadIdList.size() <= 0)
                ? builder.build()
                : builder.putString("not_read_ids", new Gson().toJson(notReadIdList)).build();
        return ListenableWorker.Result.success(job);
    }

}
