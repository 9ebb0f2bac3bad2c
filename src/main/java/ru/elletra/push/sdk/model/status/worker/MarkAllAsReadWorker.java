/*
 * Reports each not-read message id to the server as read (status code 2) and, for each accepted
 * id, writes a read entry to the local cache. The worker acts as its own IServerData, supplying
 * server URL, login and password to DeliveryScheduler and to RetrofitClient. RetrofitClient is
 * configured before any request is made. Ids are sent one after another, in list order, with
 * blocking calls. An exception or a null response stops the loop, and the ids after it are not
 * sent in this run.
 */
package ru.elletra.push.sdk.model.status.worker;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.Date;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

import app.subscribe.DeliveryScheduler;

import ru.elletra.push.sdk.api.IServerData;
import ru.elletra.push.sdk.api.RetrofitClient;
import ru.elletra.push.sdk.api.response.StatusResponse;
import ru.elletra.push.sdk.logging.LogWriter;
import ru.elletra.push.sdk.model.status.MessageStatus;
import ru.elletra.push.sdk.storage.LocalCache;
import ru.elletra.push.sdk.utils.StringUtils;

public class MarkAllAsReadWorker extends Worker implements IServerData {

    @NonNull
    private static final String TAG = MarkAllAsReadWorker.class.toString();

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
    @Nullable
    public final String notReadIds;

    /**
     * Stores the given context as it is and hands this worker to the scheduler as its IServerData.
     */
    public MarkAllAsReadWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        appContext = context;
        serverUrl = getInputData().getString("server_url");
        serverLogin = getInputData().getString("server_login");
        serverPassword = getInputData().getString("server_password");
        address = getInputData().getString("address");
        headers = getInputData().getString("headers");
        notReadIds = getInputData().getString("not_read_ids");
        cacheHelper = new DeliveryScheduler(context);
        cacheHelper.setServerData(this);
    }

    @NonNull
    @Override
    public ListenableWorker.Result doWork() {
        // headers is parsed into a map sent with each request, and not_read_ids into the id list
        // written by GetNotReadStatusesWorker.
        Map<String, String> headersMap = StringUtils.parseStringMap(headers);
        List<String> notReadIdList = StringUtils.parseStringList(notReadIds);

        LogWriter.getInstance(appContext).logEvent("trace", "readWorker", "success", null,
                null, 1, "marking messages as read: " + notReadIdList,
                null, "mark-all-as-read-worker");


        // Configuration has to come before the loop, because every updateStatus call below goes
        // through RetrofitClient.getInstance.
        RetrofitClient.getInstance(appContext).configure(appContext, this);

        // A null or empty id list skips all network work and succeeds.
        if (notReadIdList != null && !notReadIdList.isEmpty()) {
            for (String messageId : notReadIdList) {
                Response<StatusResponse> response;
                try {
                    // Blocking call made with status code 2, the header map, and null for the
                    // other two arguments; requests are issued one at a time.
                    response = RetrofitClient.getInstance(appContext)
                            .updateStatus(appContext, address, messageId, 2, null, headersMap, null);
                } catch (Exception e) {
                    LogWriter.getInstance(appContext).logEvent("error", "readWorker", "error", null,
                            e.getMessage(), 1, null, messageId, "mark-all-as-read-worker");
                    // An exception ends the whole run here, so the ids after this one are not sent
                    // in this run.
                    return ListenableWorker.Result.success();
                }

                if (response != null) {
                    // A cache entry is written only when isSuccessful() holds on the response. Any other
                    // non-null response is skipped and the loop moves on to the next id.
                    if (response.isSuccessful()) {
                        LogWriter.getInstance(appContext).logEvent("trace", "readWorker", "success", null,
                                null, 1, "successfully updated status READ", messageId, "mark-all-as-read-worker");
                        // Code 2 matches the value sent to the server above, and the entry is
                        // written only after the server accepted it.
                        MessageStatus messageStatus = new MessageStatus(messageId, true,
                                new Date(), 2);

                        LocalCache.getInstance(cacheHelper.context).messageStatusDao()
                                .insertMessageInCache(messageStatus);
                    }
                    continue;
                }
                // a missing response stops processing of the remaining ids
                LogWriter.getInstance(appContext).logEvent("trace", "readWorker", "success", null,
                        null, 1, "response is NULL", messageId, "mark-all-as-read-worker");
                // For example, with ids a, b and c, a null response for b leaves c unsent, while a
                // may already be cached as read.
                break;
            }
        } else {
            LogWriter.getInstance(appContext).logEvent("trace", "readWorker", "success", null,
                    null, 1, "nothing to mark as read, success", null, "mark-all-as-read-worker");
            return ListenableWorker.Result.success();
        }

        // Every exit, including a stop after an exception or a missing response, returns
        // Result.success().
        return ListenableWorker.Result.success();
    }

    /**
     * These getters implement IServerData for RetrofitClient and the scheduler, returning the
     * values read from input data.
     */
    @Nullable
    @Override
    public String getServerUrl() {
        return serverUrl;
    }

    @Nullable
    @Override
    public String getServerLogin() {
        return serverLogin;
    }

    @Nullable
    @Override
    public String getServerPassword() {
        return serverPassword;
    }

    /**
     * No logs URL or app version is supplied; both getters return null.
     */
    @Nullable
    @Override
    public String getLogsUrl() {
        return null;
    }

    @Nullable
    @Override
    public String getAppVersion() {
        return null;
    }

}
