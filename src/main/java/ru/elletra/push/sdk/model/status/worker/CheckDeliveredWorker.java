/*
 * Decides, for one message, whether the local status cache already records it as delivered, and
 * passes its inputs on as output data. The constructor copies each input key into a final field.
 * doWork rejects a run whose message id, address or server URL is missing, then queries the cache
 * DAO. It returns success with the same keys, plus an is_need_update flag when the DAO count is
 * positive. Keys are written back under the names they were read from, so work chained after this
 * one by WorkManager receives them unchanged.
 */
package ru.elletra.push.sdk.model.status.worker;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.subscribe.DeliveryScheduler;

import ru.elletra.push.sdk.logging.LogWriter;
import ru.elletra.push.sdk.storage.LocalCache;

public class CheckDeliveredWorker extends Worker {

    @NonNull
    public static final String TAG = CheckDeliveredWorker.class.toString();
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
    public final String messageId;
    @Nullable
    public final String cloud;
    @Nullable
    public final String headers;
    @Nullable
    public final String trackData;

    /**
     * All inputs are read here once, so their values are fixed for the run; any absent key leaves
     * its field null.
     */
    public CheckDeliveredWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        appContext = getApplicationContext();
        serverUrl = getInputData().getString("server_url");
        serverLogin = getInputData().getString("server_login");
        serverPassword = getInputData().getString("server_password");
        address = getInputData().getString("address");
        messageId = getInputData().getString("message-id");
        cloud = getInputData().getString("cloud");
        headers = getInputData().getString("headers");
        trackData = getInputData().getString("trackData");
        cacheHelper = new DeliveryScheduler(context);
    }

    @NonNull
    @Override
    public ListenableWorker.Result doWork() {
        // TextUtils.isEmpty is true for null and for an empty string, so either ends the run as
        // failure, and WorkManager then does not run work chained after it.
        if (messageId == null || TextUtils.isEmpty(messageId)) {
            LogWriter.getInstance(appContext).logEvent("error", "deliveryWorker", "error", null,
                    "messageId is NULL", 1, null, messageId, TAG);
            return ListenableWorker.Result.failure();
        }

        if (address == null) {
            LogWriter.getInstance(appContext).logEvent("error", "deliveryWorker", "error", null,
                    "address is NULL", 1, null, messageId, TAG);
            return ListenableWorker.Result.failure();
        }

        if (serverUrl == null) {
            LogWriter.getInstance(appContext).logEvent("error", "deliveryWorker", "error", null,
                    "serverUrl is NULL", 1, null, messageId, TAG);
            return ListenableWorker.Result.failure();
        }

        // The DAO returns an int and only a value above zero counts as already delivered: for
        // example 1 adds the flag and 0 does not.
        int result = LocalCache.getInstance(cacheHelper.context).messageStatusDao()
                .getMessageAlreadyDeliveredFromCache(this.messageId);
        // Login, password, cloud, headers and trackData are copied even when null; none of them is
        // checked here.
        Data.Builder builder = new Data.Builder()
                .putString("message-id", messageId)
                .putString("address", address)
                .putString("cloud", cloud)
                .putString("server_url", serverUrl)
                .putString("server_login", serverLogin)
                .putString("server_password", serverPassword)
                .putString("headers", headers)
                .putString("trackData", trackData);

        if (result <= 0) {
            Data job = builder.build();
            return ListenableWorker.Result.success(job);
        } else {
            Data job = builder.putBoolean("is_need_update", true).build();
            return ListenableWorker.Result.success(job);
        }
    }

}
