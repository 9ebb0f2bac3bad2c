/*
 * Handles the Retrofit result of an extra-content download for one message. 401 and 404 are logged
 * with string resources and reported to getResponse as failures. A 2xx body goes raw to
 * processContent, then its content and contentType fields are packed into a one-time
 * InsertExtraContentWorker job, so storage happens later in WorkManager. The success path calls
 * processContent and not getResponse; every failure path calls getResponse with false.
 */
package app.subscribe;

import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.google.gson.JsonElement;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.elletra.push.sdk.R;
import ru.elletra.push.sdk.api.response.ApiResponse;
import ru.elletra.push.sdk.api.response.DownloadContentCallback;
import ru.elletra.push.sdk.logging.LogWriter;
import ru.elletra.push.sdk.model.content.ExtraContent;
import ru.elletra.push.sdk.model.content.worker.InsertExtraContentWorker;

public class ExtraContentCallback implements Callback<JsonElement> {
    public final String messageId;
    public final DownloadContentCallback callback;
    public final ExtraContentRepository repository;

    public ExtraContentCallback(ExtraContentRepository repository, String messageId, DownloadContentCallback callback) {
        this.repository = repository;
        this.messageId = messageId;
        this.callback = callback;
    }

    @Override
    public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
        // These two codes are tested before isSuccessful so they get their own resource text and
        // fixed messages.
        if (response.code() == 401) {
            LogWriter.getInstance(repository.context).logDownloadContent("error", "error", String.valueOf(response.code()), repository.context.getString(R.string.wcs_error_401), 1, messageId, "extra-content-repository");
            callback.getResponse(new ApiResponse(false, "401, unauthorized"));
            return;
        } else if (response.code() == 404) {
            LogWriter.getInstance(repository.context).logDownloadContent("error", "error", String.valueOf(response.code()), repository.context.getString(R.string.wcs_error_404), 1, messageId, "extra-content-repository");
            callback.getResponse(new ApiResponse(false, "404, not found"));
            return;
        }

        // When this check fails, the status is logged and reported to the callback as a failure.
        if (response.isSuccessful()) {
            JsonElement jsonElementResponse = response.body();
            if (jsonElementResponse != null) {
                String rawJson = null;
                String extraContent = null;
                String mimeType = null;
                try {
                    // rawJson is built first so it survives if the field lookups below throw. A
                    // non-object body, or a missing "content", throws here and is caught, leaving
                    // extraContent and mimeType null.
                    rawJson = repository.gson.toJson(jsonElementResponse);
                    JsonElement contentElement = jsonElementResponse.getAsJsonObject().get("content");
                    // A JSON string gives its bare text without quotes; an object or array keeps
                    // its JSON text, for example {"a":1}.
                    extraContent = contentElement.isJsonPrimitive() ? contentElement.getAsString() : contentElement.toString();
                    // A missing contentType throws after extraContent is set, so the content is
                    // kept and mimeType falls back to an empty string.
                    mimeType = jsonElementResponse.getAsJsonObject().get("contentType").getAsString();
                } catch (Exception e) {
                    LogWriter.getInstance(repository.context).logDownloadContent("error", "error", null, e.getMessage(), 1, messageId, "extra-content-repository");
                }
                if (mimeType == null) mimeType = "";
                // Without a "content" field the whole response is stored
                if (extraContent == null) extraContent = rawJson;
                LogWriter.getInstance(repository.context).logDownloadContent("info", "success", null, null, 1, messageId, "extra-content-repository");
                // processContent sees the raw JSON before the worker is enqueued, so the caller
                // gets the content before it is stored.
                callback.processContent(rawJson);
                ExtraContent content = new ExtraContent(messageId, mimeType, extraContent);
                Constraints.Builder constraintsBuilder = new Constraints.Builder();
                // Every constraint is relaxed so the insert job may run as soon as WorkManager
                // picks it up.
                constraintsBuilder.setRequiredNetworkType(NetworkType.NOT_REQUIRED);
                constraintsBuilder.setRequiresBatteryNotLow(false);
                constraintsBuilder.setRequiresCharging(false);
                constraintsBuilder.setRequiresStorageNotLow(false);
                constraintsBuilder.setRequiresDeviceIdle(false);
                Data inputData;
                try {
                    // Data.Builder.build throws IllegalStateException when the payload exceeds
                    // WorkManager's Data.MAX_DATA_BYTES limit; content that large is reported as a
                    // failure and not stored, after processContent has already run.
                    inputData = new Data.Builder()
                            .putString("message-id", content.getMessageId())
                            .putString("mime_type", content.getMimeType())
                            .putString("value", content.getValue())
                            .build();
                } catch (IllegalStateException e) {
                    LogWriter.getInstance(repository.context).logDownloadContent("error", "error", null, e.getMessage(), 1, messageId, "extra-content-repository");
                    callback.getResponse(new ApiResponse(false, e.getMessage()));
                    return;
                }
                OneTimeWorkRequest insertRequest = new OneTimeWorkRequest.Builder(InsertExtraContentWorker.class)
                        .setConstraints(constraintsBuilder.build())
                        .setInputData(inputData)
                        .build();
                // The outcome of the insert job is not reported to either callback method.
                WorkManager.getInstance(repository.context).enqueue(insertRequest);
            } else {
                // A 2xx with no body, such as 204, lands here.
                LogWriter.getInstance(repository.context).logDownloadContent("error", "error", null, repository.context.getString(R.string.wcs_error_response_null), 1, messageId, "extra-content-repository");
                callback.getResponse(new ApiResponse(false, "response is NULL"));
            }
        } else {
            LogWriter.getInstance(repository.context).logDownloadContent("error", "error", String.valueOf(response.code()), response.message(), 1, messageId, "extra-content-repository");
            callback.getResponse(new ApiResponse(false, response.code() + ", " + response.message()));
        }
    }

    @Override
    public void onFailure(Call<JsonElement> call, Throwable error) {
        // Called for transport errors such as no connection or a timeout, and for exceptions while
        // Retrofit converts the body.
        LogWriter.getInstance(repository.context).logDownloadContent("error", "error", null, error.getMessage(), 1, messageId, "extra-content-repository");
        callback.getResponse(new ApiResponse(false, error.getMessage()));
    }
}
