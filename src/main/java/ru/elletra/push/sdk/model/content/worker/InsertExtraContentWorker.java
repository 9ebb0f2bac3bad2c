/*
 * Stores one downloaded extra-content item in the local cache as a WorkManager job. It reads
 * message-id, mime_type and value from its input, the keys DownloadExtraContentWorker emits on
 * success. It builds an ExtraContent from them and inserts it through the extra-content DAO. On
 * success the same three values are passed on as output, so a later worker in a chain receives
 * them unchanged.
 */
package ru.elletra.push.sdk.model.content.worker;

import android.content.Context;

import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.subscribe.ExtraContentRepository;

import ru.elletra.push.sdk.logging.LogWriter;
import ru.elletra.push.sdk.model.content.ExtraContent;
import ru.elletra.push.sdk.storage.LocalCache;

public class InsertExtraContentWorker extends Worker {
    public final Context context;
    public final String messageId;
    public final String mimeType;
    public final String value;
    /**
     * Used only for its context when opening LocalCache.
     */
    public final ExtraContentRepository extraContentRepository;

    public InsertExtraContentWorker(Context context, WorkerParameters params) {
        super(context, params);
        this.context = context;
        messageId = getInputData().getString("message-id");
        mimeType = getInputData().getString("mime_type");
        value = getInputData().getString("value");
        extraContentRepository = new ExtraContentRepository(context);
    }



    @Override
    public Result doWork() {
        Data.Builder data = new Data.Builder();
        LogWriter.getInstance(context).logEvent("trace", "extraContentWorker", "success",
                null, null, 1, "inserting extra content into cache", messageId, "insert-extra-content-worker");
        // Input values are not checked for null; whatever the input holds goes into the row as is.
        ExtraContent extraContent = new ExtraContent(
                messageId,
                mimeType,
                value
        );
        // The DAO insert returns a row id; zero or a negative value counts as not inserted and
        // fails the work with result=false, without a retry.
        if (LocalCache.getInstance(extraContentRepository.context).extraContentDao().insert(extraContent) <= 0L) {
            LogWriter.getInstance(context).logEvent("error", "extraContentWorker", "error",
                    null, null, 1, "couldn't insert extra content into cache", messageId, "insert-extra-content-worker");
            return Result.failure(data
                    .putBoolean("result", false)
                    .putString("errorDescription", "couldn't insert extraContent with messageId=" + messageId)
                    .build()
            );
        } else {
            LogWriter.getInstance(context).logEvent("info", "extraContentWorker", "success",
                    null, null, 1, "extra content inserted successfully", messageId, "insert-extra-content-worker");
            return Result.success(data
                    .putBoolean("result", true)
                    .putString("message-id", messageId)
                    .putString("mime_type", mimeType)
                    .putString("value", value)
                    .build()
            );
        }
    }
}
