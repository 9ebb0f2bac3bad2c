/*
 * Checks whether the local status cache already records one message as read, and echoes the
 * worker's inputs back as output data. The message id, address and server URL must be present, or
 * the run fails before the cache is touched. A positive DAO count adds is_need_update=true to the
 * output; zero or below leaves the key out, so a reader of the output finds it only in the
 * positive case. No trackData key is read or forwarded here.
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

public class CheckReadWorker extends Worker {

    @NonNull
    public static final String TAG = CheckReadWorker.class.toString();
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

    /**
     * Inputs are read once at construction into final fields; a missing key yields null.
     */
    public CheckReadWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        appContext = getApplicationContext();
        serverUrl = getInputData().getString("server_url");
        serverLogin = getInputData().getString("server_login");
        serverPassword = getInputData().getString("server_password");
        address = getInputData().getString("address");
        messageId = getInputData().getString("message-id");
        cloud = getInputData().getString("cloud");
        headers = getInputData().getString("headers");
        cacheHelper = new DeliveryScheduler(context);
    }

    @NonNull
    @Override
    public ListenableWorker.Result doWork() {
        // A null or empty id fails the run before any cache access; the failure is logged with
        // attempt value 1 whatever the real attempt is.
        if (messageId == null || TextUtils.isEmpty(messageId)) {
            LogWriter.getInstance(appContext).logEvent("error", "readWorker", "error", null,
                    "messageId is NULL", 1, null, messageId, TAG);
            return ListenableWorker.Result.failure();
        }

        if (address == null) {
            LogWriter.getInstance(appContext).logEvent("error", "readWorker", "error", null,
                    "address is NULL", 1, null, messageId, TAG);
            return ListenableWorker.Result.failure();
        }
        if (serverUrl == null) {
            LogWriter.getInstance(appContext).logEvent("error", "readWorker", "error", null,
                    "serverUrl is NULL", 1, null, messageId, TAG);
            return ListenableWorker.Result.failure();
        }

        // Only the sign of the result matters: 3 and 1 are treated alike as already read, while 0
        // is not.
        int result = LocalCache.getInstance(cacheHelper.context).messageStatusDao()
                .getMessageAlreadyReadFromCache(this.messageId);
        // Optional values such as cloud and headers pass through without a null check.
        Data.Builder builder = new Data.Builder()
                .putString("message-id", messageId)
                .putString("cloud", cloud)
                .putString("address", address)
                .putString("server_url", serverUrl)
                .putString("server_login", serverLogin)
                .putString("server_password", serverPassword)
                .putString("headers", headers);

        if (result <= 0) {
            Data job = builder.build();
            return ListenableWorker.Result.success(job);
        } else {
            Data job = builder.putBoolean("is_need_update", true).build();
            return ListenableWorker.Result.success(job);
        }
    }

}
