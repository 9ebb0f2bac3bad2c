/*
 * Resends the delivered status (code 1) for every id in unsent_ids, the list
 * GetUnsentStatusesWorker produces, and records each accepted id in the local cache. Like the read
 * worker, it serves as its own IServerData for the scheduler and RetrofitClient. Its requests,
 * however, are asynchronous: all are started in a loop, and doWork then blocks on a CountDownLatch
 * sized to the list until every callback has counted down. A shared AtomicBoolean records whether
 * any request failed, and that flag decides between success, retry and failure.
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
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.subscribe.DeliveryScheduler;

import ru.elletra.push.sdk.api.IServerData;
import ru.elletra.push.sdk.api.RetrofitClient;
import ru.elletra.push.sdk.api.response.StatusResponse;
import ru.elletra.push.sdk.logging.LogWriter;
import ru.elletra.push.sdk.model.status.MessageStatus;
import ru.elletra.push.sdk.storage.LocalCache;
import ru.elletra.push.sdk.utils.StringUtils;

public class RetryDeliveredWorker extends Worker implements IServerData {

    @NonNull
    public static final String TAG = RetryDeliveredWorker.class.toString();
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
    public final String trackData;
    @Nullable
    public final String unsentIds;
    @Nullable
    public final String cloud;

    /**
     * Inputs are read once; cloud and trackData come from the same input data and are sent with
     * every request.
     */
    public RetryDeliveredWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        appContext = context;
        serverUrl = getInputData().getString("server_url");
        serverLogin = getInputData().getString("server_login");
        serverPassword = getInputData().getString("server_password");
        address = getInputData().getString("address");
        headers = getInputData().getString("headers");
        trackData = getInputData().getString("trackData");
        unsentIds = getInputData().getString("unsent_ids");
        cloud = getInputData().getString("cloud");
        cacheHelper = new DeliveryScheduler(context);
        cacheHelper.setServerData(this);
    }

    @NonNull
    @Override
    public ListenableWorker.Result doWork() {
        // headers and trackData become maps sent with each request, and unsent_ids becomes the id
        // list.
        Map<String, String> headersMap = StringUtils.parseStringMap(headers);
        Map<String, String> trackDataMap = StringUtils.parseStringMap(trackData);
        List<String> unreadIdList = StringUtils.parseStringList(unsentIds);

        LogWriter.getInstance(appContext).logEvent("trace", "deliveryWorker", "success", null,
                null, 1, "retrying to update status DELIVERED " + unreadIdList,
                null, "retry-delivered-worker");


        // Configures the client with this worker's server settings before the first request is
        // started.
        RetrofitClient.getInstance(appContext).configure(appContext, this);

        // The latch needs exactly one countDown per id. Both callback paths count down once, and
        // any new path that skipped it would leave await blocked for good.
        final CountDownLatch latch = new CountDownLatch(unreadIdList == null ? 0 : unreadIdList.size());
        // Set from callback threads and read after await; one failed id is enough to mark the
        // whole run as failed.
        final AtomicBoolean failed = new AtomicBoolean(false);

        // A null or empty list returns before await, so the zero-count latch is never waited on.
        if (unreadIdList != null && !unreadIdList.isEmpty()) {
            for (String messageId : unreadIdList) {
                try {
                    // The call takes a callback, so results arrive in onResponse or onFailure.
                    // doWork waits for all of them before returning, and cache writes happen on
                    // the callback's thread.
                    RetrofitClient.getInstance(appContext)
                            .updateStatusAsync(appContext, address, messageId, 1, cloud , headersMap, trackDataMap, new Callback<StatusResponse>() {
                                // The latch count matches the list only if each request ends in
                                // exactly one of onResponse or onFailure, as Retrofit's Callback
                                // contract gives.
                                @Override
                                public void onResponse(@NonNull Call<StatusResponse> call, @NonNull Response<StatusResponse> response) {

                                    // Only a response for which isSuccessful() holds writes a delivered entry
                                    // with code 1. Other responses are neither logged nor stored.
                                    if (response.isSuccessful()) {
                                        if (response.body() != null) {
                                            StatusResponse statusResponse = response.body();
                                        }
                                        LogWriter.getInstance(appContext).logEvent("info", "deliveryWorker", "success", null,
                                                null, 1, "successfully updated status DELIVERED", messageId,
                                                "retry-delivered-worker");

                                        // The cache entry uses code 1, the same code sent in the
                                        // request, stamped with the time the response arrived.
                                        MessageStatus messageStatus = new MessageStatus(messageId, true,
                                                new Date(), 1);
                                        LocalCache.getInstance(cacheHelper.context).messageStatusDao()
                                                .insertMessageInCache(messageStatus);
                                    } else {
                                        // A non-successful HTTP status marks the run as failed,
                                        // but still counts down below.
                                        failed.set(true);
                                    }
                                    latch.countDown();
                                }

                                @Override
                                public void onFailure(@NonNull Call<StatusResponse> call, Throwable t) {
                                    // The error is logged twice, once under the worker label and
                                    // once under TAG.
                                    LogWriter.getInstance(appContext).logEvent("error", "deliveryWorker", "error", null,
                                            t.getMessage(), 1, null, messageId, "retry-delivered-worker");
                                    LogWriter.getInstance(appContext).logEvent("error", "deliveryWorker", "error", null,
                                            t.getMessage(), 1, null, messageId, TAG);
                                    failed.set(true);
                                    latch.countDown();
                                }
                            });

                } catch (Exception e) {
                    // A throw while starting a request fails the run at once, without waiting for
                    // the callbacks of requests already started.
                    LogWriter.getInstance(appContext).logEvent("error", "deliveryWorker", "error", null,
                            e.getMessage(), 1, null, messageId, TAG);
                    return ListenableWorker.Result.failure();
                }
            }
        } else {
            LogWriter.getInstance(appContext).logEvent("trace", "deliveryWorker", "success", null,
                    null, 1, "nothing to retry, not delivered message " + 0, null, "retry-delivered-worker");
            return ListenableWorker.Result.success();
        }

        // This result is returned once every request has answered; any failed request makes the
        // run retry, or fail on the fifth run.
        try {
            latch.await();
        } catch (InterruptedException e) {
            // Restores the interrupt flag before asking WorkManager to retry.
            Thread.currentThread().interrupt();
            return ListenableWorker.Result.retry();
        }
        // If no id failed, every request got a successful response. Otherwise the attempt count
        // decides: run attempt count 3 gives 4 and a retry, while count 4 gives 5 and a failure.
        if (!failed.get()) {
            return ListenableWorker.Result.success();
        }
        // Like the send workers, the fifth run gives up instead of retrying without end.
        return getRunAttemptCount() + 1 >= 5 ? ListenableWorker.Result.failure() : ListenableWorker.Result.retry();
    }

    /**
     * These getters expose the input server settings to IServerData callers; the logs URL and app
     * version getters return null.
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
