/*
 * Downloads a notification icon from the URL in the work input, re-encodes it as Base64 PNG and
 * stores it in the local icon cache with the message id. On success it passes the message id and
 * URL on as output data. doWork never returns Result.retry; every unsuccessful path ends in
 * Result.failure.
 */
package ru.elletra.push.sdk.model.content.worker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import app.subscribe.SettingsRepository;

import ru.elletra.push.sdk.logging.LogWriter;
import ru.elletra.push.sdk.model.push.Icon;
import ru.elletra.push.sdk.storage.LocalCache;

public class DownloadAndSaveIconWorker extends Worker {
    /**
     * Used only for its context, which LocalCache is opened with.
     */
    public final SettingsRepository iconCache;

    public final String messageId;

    public final String iconImageUrl;

    public DownloadAndSaveIconWorker(Context context, WorkerParameters params) {
        super(context, params);

        messageId = getInputData().getString("message-id");
        iconImageUrl = getInputData().getString("icon-image-url");
        iconCache = new SettingsRepository(context);
    }

    @Override
    public Result doWork() {
        Data.Builder data = new Data.Builder();

        try {
            LogWriter.getInstance(getApplicationContext()).logEvent("trace", "iconWorker", "success",
                    null, null, 1, "decoding stream", messageId, "download-and-save-icon-worker");

            String urlString = iconImageUrl;

            Bitmap myBitmap;
            // A null or malformed URL throws MalformedURLException, an IOException, and lands in
            // the catch below; the stream is closed before the decoded bitmap is checked.
            try (InputStream in = new URL(urlString).openConnection().getInputStream()) {
                myBitmap = BitmapFactory.decodeStream(in);
            }
            // decodeStream returns null for data it cannot decode; that case fails without a log
            // entry.
            if (myBitmap == null) {
                return Result.failure();
            }
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value 100 is ignored; Base64.DEFAULT inserts line
            // breaks into the encoded text.
            myBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            String base64Data = Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);

            //querying db:
            Icon icon = new Icon(messageId, iconImageUrl, base64Data);
            // The DAO insert returns a row id; only a positive id counts as stored, and any other
            // result is logged and falls through to failure.
            if (LocalCache.getInstance(iconCache.context).iconDao().insert(icon) > 0L) {
                LogWriter.getInstance(getApplicationContext()).logEvent("info", "iconWorker", "success",
                        null, null, 1, "inserted into cache", messageId, "download-and-save-icon-worker");
                data
                        .putString("message-id", messageId)
                        .putString("icon-image-url", iconImageUrl);
                return Result.success(
                        data.build()
                );
            } else {
                LogWriter.getInstance(getApplicationContext()).logEvent("info", "iconWorker", "success",
                        null, null, 1, "was not inserted into cache", messageId, "download-and-save-icon-worker");
            }
        } catch (IOException e) {
            LogWriter.getInstance(getApplicationContext()).logEvent("error", "iconWorker", "error",
                    null, e.getMessage(), 1, null, messageId, "download-and-save-icon-worker");
        }
        return Result.failure();
    }


}
