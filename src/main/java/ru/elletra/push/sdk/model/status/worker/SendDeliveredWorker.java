/*
 * Reports that one push message was delivered, as a WorkManager background job that takes all its
 * settings from its input data. The constructor copies the input strings into fields. doWork
 * passes this worker to RetrofitClient.configure as IServerData, so the getters hand back the
 * server URL, login and password before updateStatus is called. doWork either returns early on
 * is_need_update, gives up after five attempts, or makes one status request and maps its outcome
 * to success, retry or failure, writing LogWriter entries tagged send-delivered-worker along the
 * way.
 */
package ru.elletra.push.sdk.model.status.worker;

import android.content.Context;
import android.util.Log;

import androidx.work.Data;
import androidx.work.ListenableWorker.Result;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.io.IOException;
import java.util.Map;

import retrofit2.Response;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import ru.elletra.push.sdk.R;
import ru.elletra.push.sdk.api.IServerData;
import ru.elletra.push.sdk.api.RetrofitClient;
import ru.elletra.push.sdk.api.response.StatusResponse;
import ru.elletra.push.sdk.logging.LogWriter;
import ru.elletra.push.sdk.utils.StringUtils;

public class SendDeliveredWorker extends Worker implements IServerData {

    /**
     * Class.toString prefixes "class ", so the tag is that word followed by the fully qualified
     * class name.
     */
    public static final String TAG = SendDeliveredWorker.class.toString();

    /**
     * Used for RetrofitClient setup and for the string resource lookup; the LogWriter calls use
     * getApplicationContext instead.
     */
    public final Context context;

    public final String serverUrl;

    public final String serverLogin;

    public final String serverPassword;
    public final String address;
    public final String messageId;
    public final String cloud;
    /**
     * headers and trackData hold serialized maps that doWork turns back into maps with
     * StringUtils.parseStringMap.
     */
    public final String headers;
    public final String trackData;

    public SendDeliveredWorker(Context context, WorkerParameters params) {
        super(context, params);
        this.context = context;
        // Data.getString returns null for an absent key, so any missing input leaves its field
        // null; nothing here checks for that.
        serverUrl = getInputData().getString("server_url");
        serverLogin = getInputData().getString("server_login");
        serverPassword = getInputData().getString("server_password");
        address = getInputData().getString("address");
        messageId = getInputData().getString("message-id");
        cloud = getInputData().getString("cloud");
        headers = getInputData().getString("headers");
        trackData = getInputData().getString("trackData");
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

    /**
     * No logs URL or app version is offered; only the three server values come from the input
     * data.
     */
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
        // getRunAttemptCount is 0 on the first run, so runAttempt counts from 1; the third run
        // gives 3.
        int runAttempt = this.getRunAttemptCount() + 1;

        // The output repeats every input string so a finished job carries the same keys. Each
        // success exit then adds a "status" boolean, and the failure exits don't use this builder
        // at all.
        Data.Builder builder = new Data.Builder()
                .putString("server_url", serverUrl)
                .putString("server_login", serverLogin)
                .putString("server_password", serverPassword)
                .putString("address", address)
                .putString("message-id", messageId)
                .putString("cloud", cloud)
                .putString("headers", headers)
                .putString("trackData", trackData);

        LogWriter.getInstance(this.getApplicationContext()).logSendStatus(
                "trace",
                "success",
                null,
                null,
                runAttempt,
                "updating status DELIVERED",
                cloud,
                null,
                messageId,
                "send-delivered-worker"
        );

        // When is_need_update is true, the job succeeds with status=true before any parsing, retry
        // cap check or request.
        boolean isNeedUpdate = getInputData().getBoolean("is_need_update", false);
        if (isNeedUpdate) {
            return Result.success(builder.putBoolean("status", true).build());
        }

        // The raw serialized strings are written to Logcat at info level before parsing.
        Log.i(TAG, "serializedHeaders=" + headers);
        Log.i(TAG, "serializedTrackData=" + trackData);

        // Both maps are parsed before the retry cap is checked, and they are only used as
        // arguments to updateStatus.
        final Map<String, String> headersMap = StringUtils.parseStringMap(headers);
        final Map<String, String> trackDataMap = StringUtils.parseStringMap(trackData);

        // Runs 1 to 5 reach the server. The sixth run, where getRunAttemptCount is 5, logs "tries
        // exceeded" and fails without output data.
        if (runAttempt > 5) {
            LogWriter.getInstance(this.getApplicationContext()).logSendStatus(
                    "error",
                    "error",
                    null,
                    null,
                    runAttempt,
                    "tries exceeded",
                    cloud,
                    null,
                    messageId,
                    "send-delivered-worker"
            );
            return Result.failure();
        }

        // The client is configured with this worker as its IServerData on every run, before the
        // request is made.
        RetrofitClient.getInstance(context).configure(context, this);
        final Response<StatusResponse> response;
        try {
            // Status code 1 goes with this worker's DELIVERED log text. cloud and the parsed
            // trackData are sent along, where SendReadWorker passes null for both.
            response = RetrofitClient.getInstance(context).updateStatus(
                    context,
                    address,
                    messageId,
                    1,
                    cloud,
                    headersMap,
                    trackDataMap
            );

        } catch (Exception e) {
            // Any exception, checked or runtime, is logged with its message and followed by a
            // trace entry, then retried, so it uses up one of the five attempts.
            LogWriter.getInstance(this.getApplicationContext()).logSendStatus(
                    "error",
                    "error",
                    null,
                    e.getMessage(),
                    runAttempt,
                    null,
                    cloud,
                    null,
                    messageId,
                    "send-delivered-worker"
            );
            LogWriter.getInstance(this.getApplicationContext()).logSendStatus(
                    "trace",
                    "success",
                    null,
                    "retrying to update status DELIVERED",
                    runAttempt,
                    "retrying",
                    cloud,
                    null,
                    messageId,
                    "send-delivered-worker"
            );

            return Result.retry();
        }

        // A null response is treated like a thrown exception: an error entry, a retry trace entry,
        // then a retry.
        if (response == null) {
            LogWriter.getInstance(this.getApplicationContext()).logSendStatus(
                    "error",
                    "error",
                    null,
                    "response is NULL",
                    runAttempt,
                    null,
                    cloud,
                    null,
                    messageId,
                    "send-delivered-worker"
            );
            LogWriter.getInstance(this.getApplicationContext()).logSendStatus(
                    "trace",
                    "success",
                    null,
                    "retrying to update status DELIVERED",
                    runAttempt,
                    "retrying",
                    cloud,
                    null,
                    messageId,
                    "send-delivered-worker"
            );

            return Result.retry();
        }

        // When isSuccessful() is true the work always succeeds with status=false. The "Delivered" log entry
        // is only written when body() is also non-null.
        if (response.isSuccessful()) {
            if (response.body() != null) {
                LogWriter.getInstance(this.getApplicationContext()).logSendStatus(
                        "info",
                        "success",
                        null,
                        null,
                        runAttempt,
                        "Delivered",
                        cloud,
                        null,
                        messageId,
                        "send-delivered-worker"
                );
            }

            // status=false here separates a completed request from the is_need_update shortcut,
            // which reports status=true.
            return Result.success(builder.putBoolean("status", false).build());
        } else {
            // When errorBody() is non-null, its content is parsed into a StatusResponse only to be logged,
            // and then the work is retried. An IOException during parsing skips the retry and ends
            // in the permanent failure below.
            if (response.errorBody() != null) {
                try {
                    // errorBody().string() reads the whole body, which can throw IOException.
                    // Gson's fromJson throws JsonParseException subclasses on malformed JSON, and
                    // each is handled separately below.
                    StatusResponse statusResponse = new GsonBuilder().create().fromJson(response.errorBody().string(), StatusResponse.class);

                    LogWriter.getInstance(this.getApplicationContext()).logSendStatus(
                            "error",
                            "error",
                            null,
                            "response is NULL",
                            runAttempt,
                            String.valueOf(statusResponse),
                            cloud,
                            null,
                            messageId,
                            "send-delivered-worker"
                    );
                    LogWriter.getInstance(this.getApplicationContext()).logSendStatus(
                            "trace",
                            "success",
                            null,
                            "retrying to update status DELIVERED",
                            runAttempt,
                            "retrying",
                            cloud,
                            null,
                            messageId,
                            "send-delivered-worker"
                    );

                    return Result.retry();
                } catch (JsonParseException e) {
                    // A body that cannot be parsed as JSON is logged and retried, unlike a read
                    // failure, which is not retried.
                    LogWriter.getInstance(this.getApplicationContext()).logSendStatus(
                            "error",
                            "error",
                            null,
                            e.getMessage(),
                            runAttempt,
                            "retrying",
                            cloud,
                            null,
                            messageId,
                            "send-delivered-worker"
                    );
                    return Result.retry();
                } catch (IOException e) {
                    // After logging, the IOException falls out of this branch without a return.
                    LogWriter.getInstance(this.getApplicationContext()).logSendStatus(
                            "error",
                            "error",
                            null,
                            e.getMessage(),
                            runAttempt,
                            null,
                            cloud,
                            null,
                            messageId,
                            "send-delivered-worker"
                    );
                }
            } else {
                // With no error body there is nothing to inspect, so the localized unknown-error
                // string is logged and the job fails without a retry.
                LogWriter.getInstance(this.getApplicationContext()).logSendStatus(
                        "error",
                        "error",
                        null,
                        context.getString(R.string.wcs_error_unknown),
                        runAttempt,
                        null,
                        cloud,
                        null,
                        messageId,
                        "send-delivered-worker"
                );
            }
        }

        // This is reached after a parse IOException or a null errorBody(). Unlike the other exits, it
        // returns no output data.
        return Result.failure();
    }
}
