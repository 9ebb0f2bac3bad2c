/*
 * Fetches a message's extra content from the push server as a WorkManager job. The constructor
 * copies server settings, address, message id and serialized headers from the input data. The
 * worker implements IServerData so RetrofitClient.configure can read the server URL and
 * credentials from it. doWork checks the inputs, signs the request, calls the API synchronously
 * and maps each response to a Result. Its success output keys message-id, mime_type and value
 * match the inputs InsertExtraContentWorker reads, so the two can be chained. At most three
 * attempts reach the server.
 */
package ru.elletra.push.sdk.model.content.worker;

import android.content.Context;

import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.Map;

import retrofit2.Response;

import ru.elletra.push.sdk.R;
import ru.elletra.push.sdk.api.IServerData;
import ru.elletra.push.sdk.api.RetrofitClient;
import ru.elletra.push.sdk.api.response.ContentResponse;
import ru.elletra.push.sdk.keystore.RequestSigner;
import ru.elletra.push.sdk.logging.LogWriter;
import ru.elletra.push.sdk.storage.EncryptedPreferences;
import ru.elletra.push.sdk.utils.StringUtils;

public class DownloadExtraContentWorker extends Worker implements IServerData {
    public final Context context;

    public final String serverUrl;
    public final String serverLogin;
    public final String serverPassword;
    public final String address;
    public final String messageId;
    /**
     * Header map in serialized form; doWork turns it into a Map with StringUtils.parseStringMap.
     */
    public final String headers;

    public DownloadExtraContentWorker(Context context, WorkerParameters params) {
        super(context, params);
        this.context = context;
        serverUrl = getInputData().getString("server_url");
        serverLogin = getInputData().getString("server_login");
        serverPassword = getInputData().getString("server_password");
        address = getInputData().getString("address");
        messageId = getInputData().getString("message-id");
        headers = getInputData().getString("headers");
    }

    @Override
    public Result doWork() {
        // getRunAttemptCount starts at 0, so the first run reports attempt 1, and the fourth run,
        // with count 3, is the first to take the tries-exceeded branch.
        int currentRetry = getRunAttemptCount() + 1;

        LogWriter.getInstance(context).logDownloadContent("trace", "success",
                null, null, currentRetry,
                messageId, "download-extra-content-worker");

        Data.Builder data = new Data.Builder();
        // Inputs are checked in this order: message id, address, server URL. The first null one
        // fails the work with result=false and a fixed errorDescription, without contacting the
        // server.
        if (messageId == null) {
            EncryptedPreferences.getInstance(context).put("message-id", messageId);
            LogWriter.getInstance(context).logDownloadContent("error", "error",
                    null, null, currentRetry,
                    messageId, "download-extra-content-worker");
            return Result.failure(data
                    .putBoolean("result", false)
                    .putString("errorDescription", "messageId is NULL")
                    .build()
            );
        } else if (address == null) {
            LogWriter.getInstance(context).logDownloadContent("error", "error",
                    null, context.getString(R.string.wcs_error_address_null), currentRetry,
                    messageId, "download-extra-content-worker");
            return Result.failure(data
                    .putBoolean("result", false)
                    .putString("errorDescription", "address is NULL")
                    .build()
            );
        } else if (serverUrl == null) {
            LogWriter.getInstance(context).logDownloadContent("error", "error",
                    null, context.getString(R.string.wcs_error_server_null), currentRetry,
                    messageId, "download-extra-content-worker");
            return Result.failure(data
                    .putBoolean("result", false)
                    .putString("errorDescription", "serverUrl is NULL")
                    .build()
            );
        }

        // This local map shadows the headers field, which holds the raw string it is parsed from.
        final Map<String, String> headers = StringUtils.parseStringMap(
                this.headers
        );
        if (currentRetry <= 3) {
            // Points the shared RetrofitClient at this worker's server settings before the
            // instance is fetched again and used for the call.
            RetrofitClient.getInstance(context).configure(context, this);
            //fetching content from server
            try {
                RetrofitClient client = RetrofitClient.getInstance(context);
                // The signature covers the path "content/download" and the address followed
                // directly by the message id, e.g. address "d1.c1" and id "m7" sign "d1.c1m7".
                String signature = RequestSigner.getInstance(context, address)
                        .sign(context, "content/download", String.format("%s%s", address, messageId));
                // execute() blocks until the response arrives, which doWork can afford because
                // WorkManager runs it off the main thread.
                Response<ContentResponse> response = client.api
                        .downloadContent(
                                address,
                                messageId,
                                signature,
                                client.getHeaders(context, "all", headers)
                        )
                        .execute();

                // 401 and 404 end the work at once with a failure rather than a retry.
                if (response.code() == 401) {
                    LogWriter.getInstance(context).logDownloadContent("error", "error",
                            String.valueOf(response.code()), context.getString(R.string.wcs_error_401),
                            currentRetry, messageId, "download-extra-content-worker");
                    return Result.failure(
                            data
                                    .putBoolean("result", false)
                                    .putString("errorDescription", "unauthorized")
                                    .build()
                    );
                } else if (response.code() == 404) {
                    LogWriter.getInstance(context).logDownloadContent("error", "error",
                            String.valueOf(response.code()), context.getString(R.string.wcs_error_404),
                            currentRetry, messageId, "download-extra-content-worker");
                    return Result.failure(
                            data
                                    .putBoolean("result", false)
                                    .putString("errorDescription", "not found")
                                    .build()
                    );
                } else if (response.isSuccessful()) {
                    ContentResponse contentResponse = response.body();

                    // A successful status with no body is treated as a failure, not as success
                    // with empty content.
                    if (contentResponse == null) {
                        LogWriter.getInstance(context).logDownloadContent("error", "error",
                                null, context.getString(R.string.wcs_error_response_null),
                                currentRetry, messageId, "download-extra-content-worker");
                        return Result.failure(
                                data
                                        .putBoolean("result", false)
                                        .putString("errorDescription", "response is NULL")
                                        .build()
                        );
                    }

                    LogWriter.getInstance(context).logDownloadContent("info", "success",
                            null, null, currentRetry,
                            messageId, "download-extra-content-worker");
                    // mime_type and value come straight from the response body; with message-id
                    // they become the next worker's input.
                    return Result.success(data
                            .putBoolean("result", true)
                            .putString("message-id", messageId)
                            .putString("mime_type", contentResponse.getMimeType())
                            .putString("value", contentResponse.getValue())
                            .build()
                    );
                } else if(response.errorBody() != null) {
                    // errorBody().string() reads the body text once; that text is both logged and
                    // returned as errorDescription.
                    String errorBody = response.errorBody().string();
                    LogWriter.getInstance(context).logDownloadContent("error", "error",
                            String.valueOf(response.code()), errorBody,
                            currentRetry, messageId, "download-extra-content-worker");
                    return Result.failure(
                            data
                                    .putBoolean("result", false)
                                    .putString("errorDescription", errorBody)
                                    .build()
                    );
                }
            } catch (Exception e) {
                // Any exception, such as a signing or network error, fails the work rather than
                // retrying; the description prefers the cause's message when there is one.
                LogWriter.getInstance(context).logDownloadContent("error", "error",
                        null,
                        e.getMessage(),
                        currentRetry,
                        messageId,
                        "download-extra-content-worker");
                return Result.failure(
                        data
                                .putBoolean("result", false)
                                .putString("errorDescription", e.getCause() != null ? e.getCause().getMessage() : e.getMessage())
                                .build()
                );
            }
        } else {
            // Reached from the fourth run onward; the server is not contacted.
            LogWriter.getInstance(context).logDownloadContent("error", "error",
                    null, context.getString(R.string.wcs_error_tries_exceeded),
                    currentRetry, messageId, "download-extra-content-worker");
            return Result.failure(
                    data
                            .putBoolean("result", false)
                            .putString("errorDescription", "tries exceeded")
                            .build()
            );
        }

        // Only an unsuccessful status other than 401 or 404 that has no error body reaches this
        // line, so it is the one path that asks WorkManager to run the work again.
        return Result.retry();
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
    public String getAppVersion() {
        // getAppVersion and getLogsUrl return null; this worker supplies only the server URL and
        // credentials.
        return null;
    }

    @Override
    public String getLogsUrl() {
        return null;
    }
}
