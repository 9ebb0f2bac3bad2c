/*
 * Turns a Retrofit response for a JSON call into one ApiResponse for the caller's ApiCallback, and
 * logs the outcome through LogWriter. onResponse branches on the HTTP code first, then on whether
 * the call succeeded and has a body. onFailure handles errors that produced no HTTP response. The
 * SubscribeRepository supplies the Context for logging and the Gson used to turn bodies into text.
 */
package app.subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.google.gson.JsonElement;

import ru.elletra.push.sdk.api.response.ApiCallback;
import ru.elletra.push.sdk.api.response.ApiResponse;
import ru.elletra.push.sdk.api.response.StatusResponse;
import ru.elletra.push.sdk.logging.LogWriter;

/**
 * Forwards the outcome of a call whose body type is JsonElement to an ApiCallback. Codes 401 and 404 are
 * logged at info level but reported as failures.
 */
public class ResponseCallback implements Callback<JsonElement> {

    /**
     * Gives the Context for LogWriter and the Gson instance used to serialise success bodies and
     * parse error bodies.
     */
    public final SubscribeRepository repository;
    public final ApiCallback callback;

    public ResponseCallback(SubscribeRepository repository, ApiCallback callback) {
        this.repository = repository;
        this.callback = callback;
    }

    @Override
    public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {

        if (response.code() == 401) {
            LogWriter.getInstance(repository.context).logSubscriberGet("info", "success", String.valueOf(response.code()),
                    "401, unauthorized", 1, null, "subscribe-repository");
            callback.getResponse(new ApiResponse(false, "401, unauthorized"));

        } else if (response.code() == 404) {
            LogWriter.getInstance(repository.context).logSubscriberGet("info", "success", String.valueOf(response.code()),
                    "404,  not found", 1, null, "subscribe-repository");
            callback.getResponse(new ApiResponse(false, "404, not found"));
        } else {
            if (response.isSuccessful()) {
                if (response.body() != null) {
                    LogWriter.getInstance(repository.context).logSubscriberGet("info", "success",
                            null, null,1,null, "subscribe-repository");
                    // The parsed JsonElement is serialised back to a JSON string, so callers get
                    // text rather than a tree.
                    callback.getResponse(new ApiResponse(true, repository.gson.toJson(response.body())));
                } else {
                    callback.getResponse(new ApiResponse(false, "empty response body"));
                }
            } else if (response.errorBody() != null) {
                try {
                    // string() consumes the error body, so it is read once. The same text is
                    // parsed for the log and passed on unchanged to the callback.
                    String errorBody = response.errorBody().string();
                    StatusResponse errorResponse = repository.gson.fromJson(errorBody, StatusResponse.class);
                    LogWriter.getInstance(repository.context).logSubscriberGet("error", "error",
                            errorResponse.getErrorCode(), errorResponse.getErrorDescription(),1,null, SubscribeRepository.TAG);
                    callback.getResponse(new ApiResponse(false, errorBody));

                } catch (Exception e) {
                    // Reached when reading or parsing fails. Gson returns null for an empty body,
                    // so the getter call on errorResponse throws and lands here too.
                    LogWriter.getInstance(repository.context).logSubscriberGet("error", "error",
                            null, e.getMessage(),
                            1,null, SubscribeRepository.TAG);
                    // Reports the cause's message when a cause exists, otherwise the exception's
                    // own message.
                    callback.getResponse(new ApiResponse(false,
                            (e.getCause() != null ? e.getCause() : e).getMessage()));
                }
            }
        }
    }

    @Override
    public void onFailure(Call<JsonElement> call, Throwable t) {
        LogWriter.getInstance(repository.context).logSubscriberGet("error", "error",
                null, t.getMessage(),
                1,null, SubscribeRepository.TAG);
        // Called when there is no HTTP response at all. The throwable's message becomes the
        // failure text.
        callback.getResponse(new ApiResponse(false, t.getMessage()));
    }
}
