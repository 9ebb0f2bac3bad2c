/*
 * Marks one push message as read on the server from a WorkManager job, then records the READ state
 * in the local cache. The constructor copies the input strings into fields and builds a
 * DeliveryScheduler bound to this worker as its IServerData. doWork later uses that scheduler's
 * context to open LocalCache. doWork follows the same attempt count, request and error-body path
 * as SendDeliveredWorker, but it sends status code 2 with no cloud or track data and logs through
 * logEvent. Its failure exits put an errorDescription string into the output data.
 */
package ru.elletra.push.sdk.model.status.worker;

import android.content.Context;

import androidx.work.Data;
import androidx.work.ListenableWorker.Result;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.io.IOException;
import java.util.Date;
import java.util.Map;

import retrofit2.Response;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import app.subscribe.DeliveryScheduler;

import ru.elletra.push.sdk.api.IServerData;
import ru.elletra.push.sdk.api.RetrofitClient;
import ru.elletra.push.sdk.api.response.StatusResponse;
import ru.elletra.push.sdk.logging.LogWriter;
import ru.elletra.push.sdk.model.status.MessageStatus;
import ru.elletra.push.sdk.storage.LocalCache;
import ru.elletra.push.sdk.utils.StringUtils;

public class SendReadWorker extends Worker implements IServerData {

    static {
        SendReadWorker.class.toString();
    }

    public final Context context;

    public final String serverUrl;

    public final String serverLogin;

    public final String serverPassword;
    /**
     * Built anew for each worker instance; doWork only uses its context field, to reach
     * LocalCache.
     */
    public final DeliveryScheduler statusListener;
    public final String address;
    public final String messageId;
    public final String headers;

    public SendReadWorker(Context context, WorkerParameters params) {
        super(context, params);
        this.context = context;
        serverUrl = getInputData().getString("server_url");
        serverLogin = getInputData().getString("server_login");
        serverPassword = getInputData().getString("server_password");
        address = getInputData().getString("address");
        messageId = getInputData().getString("message-id");
        headers = getInputData().getString("headers");

        // setServerData(this) gives the scheduler this worker's getters for the server URL, login
        // and password.
        statusListener = new DeliveryScheduler(context);
        statusListener.setServerData(this);
    }

    @Override
    public String getServerUrl() {
        return serverUrl;
    }

    @Override
    public String getServerLogin() {
        return serverLogin;
    }

    @Override
    public String getServerPassword() {
        return serverPassword;
    }

    @Override
    public String getLogsUrl() {
        return null;
    }

    @Override
    public String getAppVersion() {
        return null;
    }

    @Override
    public Result doWork() {
        // getRunAttemptCount starts at 0, so the first run logs attempt 1.
        int runAttempt = this.getRunAttemptCount() + 1;

        LogWriter.getInstance(context).logEvent("trace", "readWorker", "success", null, null,
                runAttempt, "updating status READ", messageId, "send-read-worker");

        boolean isNeedUpdate = getInputData().getBoolean("is_need_update", false);
        // The shortcut returns success with empty output data, where SendDeliveredWorker returns
        // status=true.
        if (isNeedUpdate) {
            LogWriter.getInstance(context).logEvent("info", "readWorker", "success", null, null,
                    runAttempt, "already updated READ", messageId, "send-read-worker");
            return Result.success();
        }

        // The output copies the input strings; unlike SendDeliveredWorker there is no cloud,
        // trackData or status key.
        Data.Builder builder = new Data.Builder()
                .putString("server_url", serverUrl)
                .putString("server_login", serverLogin)
                .putString("server_password", serverPassword)
                .putString("address", address)
                .putString("message-id", messageId)
                .putString("headers", headers);

        final Map<String, String> headersMap = StringUtils.parseStringMap(headers);

        // Runs 1 to 5 reach the server. The sixth run fails with errorDescription "tries exceeded"
        // and makes no request.
        if (runAttempt > 5) {
            LogWriter.getInstance(context).logEvent("error", "readWorker", "error", null, null,
                    runAttempt, "tries exceeded", messageId, "send-read-worker");

            return Result.failure(builder.putString("errorDescription", "tries exceeded").build());
        }

        RetrofitClient.getInstance(context).configure(context, this);
        final Response<StatusResponse> response;
        try {
            // Status code 2 goes with this worker's READ log text, and cloud and trackData are
            // sent as null.
            response = RetrofitClient.getInstance(context).updateStatus(
                    context, address, messageId, 2, null, headersMap, null);

        } catch (Exception e) {
            // A thrown exception gets only a trace entry carrying its message, no error-level
            // entry, before the retry.
            LogWriter.getInstance(context).logEvent("trace", "readWorker", "success", null,
                    e.getMessage(), runAttempt, "retrying to update status READ", messageId,
                    "send-read-worker");

            return Result.retry();
        }

        if (response == null) {
            LogWriter.getInstance(context).logEvent("error", "readWorker", "error", null, null,
                    runAttempt, "response is NULL", messageId, "send-read-worker");
            LogWriter.getInstance(context).logEvent("trace", "readWorker", "success", null, null,
                    runAttempt, "retrying to update status READ", messageId, "send-read-worker");

            return Result.retry();
        }

        // When isSuccessful() is true, a MessageStatus(messageId, true, now, 2) is inserted into the local
        // cache on every success, whether or not body() is null.
        if (response.isSuccessful()) {
            if (response.body() != null) {
                LogWriter.getInstance(context).logEvent("info", "readWorker", "success", null,
                        null, runAttempt, "updated status READ successfully", messageId,
                        "send-read-worker");
            }

            // store the READ status locally
            MessageStatus status = new MessageStatus(messageId, true, new Date(), 2);
            // The cache is reached through statusListener's context rather than the worker's own
            // field.
            LocalCache.getInstance(statusListener.context).messageStatusDao().insert(status);

            // Success output holds only the copied input strings.
            return Result.success(builder.build());

        } else {
            if (response.errorBody() != null) {
                try {
                    // A parsed error body leads to a retry. An IOException or an unparsable body
                    // fails permanently instead.
                    StatusResponse statusResponse =
                            new GsonBuilder().create().fromJson(response.errorBody().string(), StatusResponse.class);
                    LogWriter.getInstance(context).logEvent("error", "readWorker", "error", null,
                            null, runAttempt, String.valueOf(statusResponse), messageId,
                            "send-read-worker");
                    LogWriter.getInstance(context).logEvent("trace", "readWorker", "success", null,
                            null, runAttempt, "retrying to update status READ", messageId,
                            "send-read-worker");

                    return Result.retry();
                } catch (IOException | JsonParseException e) {
                    LogWriter.getInstance(context).logEvent("error", "readWorker", "success", null,
                            e.getMessage(), runAttempt, null, messageId, "send-read-worker");

                    // If the exception wraps a cause, the cause's message becomes the
                    // errorDescription; otherwise the exception's own message is used.
                    return Result.failure(builder.putString("errorDescription",
                            ((e.getCause() != null) ? e.getCause() : e).getMessage()
                    ).build());
                }
            } else {
                // A missing error body is logged as "unknown error" and falls through to the
                // failure below.
                LogWriter.getInstance(context).logEvent("error", "readWorker", "error", null, null,
                        runAttempt, "unknown error", messageId, "send-read-worker");
            }
        }

        // This is reached when errorBody() is null.
        return Result.failure(builder.putString("errorDescription", "unknown error").build());
    }
}
