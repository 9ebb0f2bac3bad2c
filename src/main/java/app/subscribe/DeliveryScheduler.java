/*
 * Queues WorkManager jobs that report delivery of one push message. scheduleDelivery builds two
 * constraint sets: one needs no network and one needs a connection. It turns headers and trackData
 * into JSON with the inherited gson and packs the server credentials and message fields into one
 * Data object, which the send and check requests share. When hasFailed is true only the send
 * request is queued; otherwise send, check and status-insert run as a chain, each starting only
 * after the previous one succeeds.
 */
package app.subscribe;

import android.content.Context;

import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.OverwritingInputMerger;
import androidx.work.WorkManager;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import ru.elletra.push.sdk.api.IServerData;
import ru.elletra.push.sdk.logging.LogWriter;
import ru.elletra.push.sdk.model.status.worker.CheckDeliveredWorker;
import ru.elletra.push.sdk.model.status.worker.InsertStatusWorker;
import ru.elletra.push.sdk.model.status.worker.SendDeliveredWorker;

public class DeliveryScheduler extends BaseRepository {

    // Tag
    public static final String logTag = DeliveryScheduler.class.toString();

    // Context
    public final Context context;

    public DeliveryScheduler(Context context) {
        super();
        this.context = context;
    }

    /**
     * Every request built here reads its connection details from serverData, so serverData must be
     * non-null once address has passed the null check.
     */
    public void scheduleDelivery(IServerData serverData, String address, String mId, String provider, Map<String, String> headers, Map<String, String> trackData, boolean hasFailed) {
        // A null address is logged and nothing is queued; mId and provider still appear in the log
        // entry so the message can be traced.
        if (address == null) {
            // Log
            LogWriter.getInstance(context).logEvent(
                    "error", "sendDelivered",
                    "error", null, provider + " address is NULL",
                    1, null, mId, logTag
            );

            return;
        }

        // Construct constraints
        Constraints.Builder checkDeliveredBuilder = new Constraints.Builder();

        // Checking and inserting run locally, so they need no network; only the send request below
        // waits for a connection.
        checkDeliveredBuilder.setRequiredNetworkType(NetworkType.NOT_REQUIRED);
        checkDeliveredBuilder.setRequiresBatteryNotLow(false);
        checkDeliveredBuilder.setRequiresCharging(false);
        checkDeliveredBuilder.setRequiresStorageNotLow(false);

        Constraints.Builder sendDeliveredBuilder = new Constraints.Builder();

        sendDeliveredBuilder.setRequiredNetworkType(NetworkType.CONNECTED);
        sendDeliveredBuilder.setRequiresBatteryNotLow(false);
        sendDeliveredBuilder.setRequiresCharging(false);
        sendDeliveredBuilder.setRequiresStorageNotLow(false);

        // Neither constraint set waits for the device to go idle, so the jobs can run while the
        // phone is in use.
        checkDeliveredBuilder.setRequiresDeviceIdle(false);
        sendDeliveredBuilder.setRequiresDeviceIdle(false);

        // Encode headers
        String headersValue = null;

        if (headers != null) {
            // A null map is left as a null string rather than an empty JSON object.
            headersValue = gson.toJson(headers);
        }

        // Encode trackData
        String trackDataValue = null;

        if (trackData != null) {
            trackDataValue = gson.toJson(trackData);
        }

        // Construct data
        Data data = new Data.Builder()
                .putString("server_url", serverData.getServerUrl())
                .putString("server_login", serverData.getServerLogin())
                .putString("server_password", serverData.getServerPassword())
                .putString("address", address)
                .putString("message-id", mId)
                .putString("cloud", provider)
                .putString("headers", headersValue)
                .putString("trackData", trackDataValue)
                .build();

        // Construct worker
        OneTimeWorkRequest checkDeliveredRequest = new OneTimeWorkRequest.Builder(CheckDeliveredWorker.class)
                .setConstraints(checkDeliveredBuilder.build())
                .setInputData(data)
                .build();
        // When the send worker asks for a retry, WorkManager waits with exponential backoff
        // starting at 10 seconds, giving waits of about 10 s, 20 s, 40 s and so on.
        // OverwritingInputMerger lets a later key overwrite an earlier one when inputs are merged.
        OneTimeWorkRequest sendDeliveredRequest = new OneTimeWorkRequest.Builder(SendDeliveredWorker.class)
                .setConstraints(sendDeliveredBuilder.build())
                .setInputData(data)
                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 10000, TimeUnit.MILLISECONDS)
                .setInputMerger(OverwritingInputMerger.class)
                .build();
        // No input data is set here, so this worker sees only the merged output of the check
        // worker before it. Calling build() again on the check builder creates a separate
        // Constraints object with the same settings.
        OneTimeWorkRequest insertStatusRequest = new OneTimeWorkRequest.Builder(InsertStatusWorker.class)
                .setConstraints(checkDeliveredBuilder.build())
                .setInputMerger(OverwritingInputMerger.class)
                .build();

        // Schedule
        if (hasFailed) {
            // A retry for a message that already failed only resends the delivery report and skips
            // the check and insert steps.
            WorkManager.getInstance(context)
                    .beginWith(sendDeliveredRequest)
                    .enqueue();
        } else {
            // With then(), each request starts only after the previous one succeeds, so a failed
            // send also stops the check and the insert.
            WorkManager.getInstance(context)
                    .beginWith(sendDeliveredRequest)
                    .then(checkDeliveredRequest)
                    .then(insertStatusRequest)
                    .enqueue();
        }
    }
}
