/*
 * A WorkManager worker that uploads log files to a log server and applies the logging settings the
 * server returns. The constructor reads credentials, URLs, client, device and a JSON header map
 * from the input Data, and the worker itself serves as the IServerData that configures
 * RetrofitClient. doWork picks files in LogDirectory's base folder whose names contain a fixed
 * marker. It sends each one, deletes each accepted file and stops at the first failure. Outcomes
 * go to LogWriter and the output Data. A successful body goes to handleResponse, which stores the
 * sendLogs flag and possibly a log level.
 */
package ru.elletra.push.sdk.logging;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

import app.device.DeviceInfo;

import retrofit2.Response;

import com.google.gson.Gson;

import ru.elletra.push.sdk.api.IServerData;
import ru.elletra.push.sdk.api.RetrofitClient;
import ru.elletra.push.sdk.api.response.SendLogsResponse;
import ru.elletra.push.sdk.storage.EncryptedPreferences;

public class LogsTransmit extends Worker implements IServerData {
    public static final String TAG = LogsTransmit.class.toString();
    public final Context context;
    public final String serverUrl;
    public final String serverLogin;
    public final String serverPassword;
    public final String logServerUrl;
    public final String client;
    public final String device;
    public final Map<String, String> headers;

    public LogsTransmit(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
        this.context = context;
        serverUrl = getInputData().getString("server_url");
        serverLogin = getInputData().getString("server_login");
        serverPassword = getInputData().getString("server_password");
        logServerUrl = getInputData().getString("log_server_url");
        client = getInputData().getString("client");
        device = getInputData().getString("device");
        // Gson returns null for a missing "headers" entry, so headers may be null. The anonymous
        // TypeToken keeps the generic Map type for Gson.
        headers = new Gson().fromJson(getInputData().getString("headers"), new TypeToken<Map<String, String>>() {
        }.getType());
    }

    @Override
    public ListenableWorker.Result doWork() {

        // getRunAttemptCount starts at 0, so the first run is attempt 1.
        int attempt = getRunAttemptCount() + 1;

        Data.Builder output = new Data.Builder();

        RetrofitClient.getInstance(context).configure(context, this);

        // This check runs before any upload. Runs 1 and 2 may send, while the third run (count 2)
        // fails at once without sending.
        if (attempt >= 3) {
            LogWriter.getInstance(context).logEvent("error", "sendLogs", "error", null, "Tries exceeded", attempt, null, null, "logs-transmit");

            output.putString("result", "tries exceeded");
            return ListenableWorker.Result.failure(output.build());
        }

        // Scans the base external files folder rather than its logs subfolder, and only its direct
        // entries. listFiles returns null when the folder is missing or unreadable, which leaves
        // the list empty.
        String path = LogDirectory.getInstance(context).dirPath + File.separator;
        ArrayList<File> withWorkerPushSDK = new ArrayList<>();
        File[] logFiles = new File(path).listFiles();

        if (logFiles != null) {
            for (File f : logFiles) {
                if (f.getName().contains("-WingsPushSDK")) {
                    withWorkerPushSDK.add(f);
                }
            }
        }


        // With no matching files, the run succeeds with empty output.
        ListenableWorker.Result ret = ListenableWorker.Result.success(output.build());
        if (withWorkerPushSDK.size() > 0) {
            for (File file : withWorkerPushSDK) {
                try {
                    RetrofitClient.getInstance(context).configure(context, this);
                    // RetrofitClient is a shared instance. After configure, its serverUrl is
                    // replaced with logServerUrl for each file.
                    RetrofitClient retrofitClient = RetrofitClient.getInstance(context);
                    if (logServerUrl == null) {
                        // Only IOException is caught below, so this exception propagates out of
                        // doWork.
                        throw new IllegalArgumentException("logServerUrl is NULL");
                    }
                    retrofitClient.serverUrl = logServerUrl;

                    Response<SendLogsResponse> res = RetrofitClient.getInstance(context).sendLogs(client, device, file != null ? file.getName() : null, headers, file);
                    // Sets retry, but the loop carries on with the next file because ret is not a
                    // failure. A later success replaces the retry result.
                    if (res == null) {   // Need to retry
                        LogWriter.getInstance(context).logEvent("error", "sendLogs", "error", null, "response is NULL", attempt, null, null, "logs-transmit");
                        ret = ListenableWorker.Result.retry();
                    } else {
                        // Both 401 and 404 fall through to the failure assignment below, which
                        // ends the loop.
                        if (res.code() == 401) {
                            LogWriter.getInstance(context).logEvent("error", "sendLogs", "error", String.valueOf(res.code()), "401, unauthorized", attempt, null, null, "logs-transmit");
                            output.putString("errorCode", "401");
                            output.putString("errorDescription", "unauthorized");
                            output.putString("result", "unauthorized");
                        } else if (res.code() == 404) {
                            LogWriter.getInstance(context).logEvent("error", "sendLogs", "error", String.valueOf(res.code()), "404, not found", attempt, null, null, "logs-transmit");
                            output.putString("errorCode", "404");
                            output.putString("errorDescription", "not found");
                            output.putString("result", "not found");
                        } else if (res.isSuccessful()) {
                            SendLogsResponse r = res.body();
                            if (r != null) {
                                handleResponse(r);
                                output.putString("result", "success");

                                // A file is deleted only after a successful response with a
                                // non-null body, so any file that is not deleted stays for the
                                // next run.
                                if (file != null && file.delete()) {
                                    Log.i(TAG, file.getName() + " removed");
                                }

                                ret = ListenableWorker.Result.success(output.build());
                                // continue skips both the failure assignment and the break check.
                                continue;
                            } else {
                                LogWriter.getInstance(context).logEvent("error", "sendLogs", "error", null, null, attempt, "response is NULL", null, "logs-transmit");
                                output.putString("result", "response is NULL");
                            }

                        } else {
                            if (res.errorBody() != null) {
                                // string() reads and consumes the error body. An IOException from
                                // it is handled by the catch below.
                                String errorText = res.errorBody().string();
                                LogWriter.getInstance(context).logEvent("error", "sendLogs", "error", null, null, attempt, errorText, null, "logs-transmit");
                                output.putString("result", errorText);
                            } else {
                                LogWriter.getInstance(context).logEvent("error", "sendLogs", "error", null, "request timed out", attempt, null, null, "logs-transmit");
                                output.putString("result", "request timed out");
                            }
                        }
                        ret = ListenableWorker.Result.failure(output.build());
                    }
                } catch (IOException e) {
                    LogWriter.getInstance(context).logEvent("error", "sendLogs", "error", null, e.getMessage(), attempt, null, null, "logs-transmit");
                    output.putString("result", e.getMessage());
                    ret = ListenableWorker.Result.failure(output.build());
                }
                // Failure results compare by their output Data, and output has not changed since
                // ret was set, so this matches exactly when ret is a failure. The loop then breaks
                // and leaves the remaining files for a later run. Success and retry move on to the
                // next file.
                if (ret == null || !ret.equals(ListenableWorker.Result.failure(output.build()))) {
                    continue;
                }
                break;
            }
        }
        return ret;
    }

    public final void handleResponse(SendLogsResponse response) {
        // Any status other than "success", compared case-insensitively, changes no settings.
        if (!response.getStatus().equalsIgnoreCase("success")) {
            return;
        }

        // The attempt number is fixed at 1 here, not the run's count.
        LogWriter.getInstance(context).logEvent("info", "sendLogs", "success", null, null, 1, response.getStatus(), null, "logs-transmit");
        SendLogsResponse.LoggingControl loggingControl = response.getLoggingControl();
        if (loggingControl != null) {
            // sendLogs is true only when the server sends exactly 1. It is stored whatever isDebug
            // turns out to be.
            boolean sendLogs = loggingControl.getSendLogs() == 1;
            boolean isDebug = false;
            if (loggingControl.getVendorList() != null) {
                for (String vendor : loggingControl.getVendorList()) {
                    DeviceInfo.getInfo();
                    // Case-sensitive substring match. For example, manufacturer "abc" matches the
                    // entry "abc-x".
                    if (vendor.contains(Build.MANUFACTURER)) {
                        isDebug = true;
                        break;
                    }
                }
            }

            if (loggingControl.getSdkVersionList() != null) {
                for (String version : loggingControl.getSdkVersionList()) {
                    DeviceInfo.getInfo();
                    // A vendor match or an entry equal to the SDK version string (ignoring case)
                    // sets isDebug. Either list is enough.
                    if ("1.6.1.3".equalsIgnoreCase(version)) {
                        isDebug = true;
                        break;
                    }
                }
            }

            LogDirectory.getInstance(context);
            EncryptedPreferences.getInstance(context).putBoolean("sendLogs", sendLogs);
            // The server's log level is stored only when this device's vendor or the SDK version
            // is listed. Otherwise the stored level stays as it was.
            if (isDebug) {
                LogDirectory.getInstance(context);
                String logLevel = loggingControl.getLogLevel();
                EncryptedPreferences.getInstance(context).put("log-level", logLevel);
            }
        }
    }

    @Override
    public String getServerUrl() {
        return this.serverUrl;
    }

    @Override
    public String getServerLogin() {
        return this.serverLogin;
    }

    @Override
    public String getServerPassword() {
        return this.serverPassword;
    }

    @Override
    public String getLogsUrl() {
        return logServerUrl;
    }

    @Override
    public String getAppVersion() {
        // No app version is supplied through IServerData by this worker.
        return null;
    }

}
