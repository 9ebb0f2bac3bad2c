/*
 * Records one message as delivered in the local status cache, unless the input says it already is.
 * The constructor reads message-id, cloud and a status flag. When the flag is false, doWork
 * inserts a MessageStatus with code 1 and the current time, and treats a non-positive insert
 * result as failure. Each outcome is logged with the run attempt number, and any exception is
 * written to Logcat and ends the run as failure.
 */
package ru.elletra.push.sdk.model.status.worker;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.Date;

import app.subscribe.DeliveryScheduler;

import ru.elletra.push.sdk.logging.LogWriter;
import ru.elletra.push.sdk.model.status.MessageStatus;
import ru.elletra.push.sdk.storage.LocalCache;

public class InsertStatusWorker extends Worker {

    @NonNull
    public final DeliveryScheduler cacheHelper;
    @Nullable
    public final String messageId;
    @Nullable
    public final String cloud;
    public final boolean alreadyDelivered;

    public InsertStatusWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        messageId = getInputData().getString("message-id");
        cloud = getInputData().getString("cloud");
        // A missing status key defaults to false, so absent input means the insert is attempted.
        alreadyDelivered = getInputData().getBoolean("status", false);
        cacheHelper = new DeliveryScheduler(context);
    }

    @NonNull
    @Override
    public ListenableWorker.Result doWork() {
        try {
            if (!alreadyDelivered) {
                // The message id is not checked here; a null id goes straight into the
                // MessageStatus constructor.
                MessageStatus messageStatus = new MessageStatus(messageId, true, new Date(),
                        1);

                long result = LocalCache.getInstance(cacheHelper.context).messageStatusDao()
                        .insertMessageInCache(messageStatus);

                // The DAO insert returns a long; zero or a negative value is reported as a failed
                // insert.
                if (result <= 0) {
                    // getRunAttemptCount starts at 0, so the first run is logged as attempt 1.
                    LogWriter.getInstance(getApplicationContext()).logEvent("error", "sendStatusWorker",
                            "error", null, null, getRunAttemptCount() + 1,
                            "error inserting delivered status in cache. cloud: " + cloud, messageId,
                            "insert-status-worker");
                    return ListenableWorker.Result.failure();
                }

                LogWriter.getInstance(getApplicationContext()).logEvent("info", "sendStatusWorker",
                        "success", null, null, getRunAttemptCount() + 1,
                        "successfully inserted in cache. cloud: " + cloud, messageId,
                        "insert-status-worker");

                return ListenableWorker.Result.success();
            } else {
                LogWriter.getInstance(getApplicationContext()).logEvent("trace", "sendStatusWorker",
                        "success", null, null, getRunAttemptCount() + 1,
                        "already DELIVERED. cloud: " + cloud, messageId,
                        "insert-status-worker");
                return ListenableWorker.Result.success();
            }
        } catch (Exception e) {
            Log.e("InsertStatusWorker", e.getMessage());
            return ListenableWorker.Result.failure();
        }
    }
}
