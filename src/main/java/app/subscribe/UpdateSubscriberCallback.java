/*
 * Turns the Retrofit result of a subscriber update into one LogWriter entry and a signal on the Rx
 * SingleEmitter. A 401 or 404 gets a fixed message from string resources. Other unsuccessful
 * responses are parsed from their error body with the repository's Gson. Transport failures arrive
 * in onFailure. The repository supplies the context and gson, and requestId tags every log entry.
 */
package app.subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.elletra.push.sdk.R;
import ru.elletra.push.sdk.api.response.StatusResponse;
import ru.elletra.push.sdk.logging.LogWriter;

import io.reactivex.SingleEmitter;

public class UpdateSubscriberCallback implements Callback<StatusResponse> {
    public final SubscribeRepository repository;
    public final int requestId;
    /**
     * The Single the caller waits on, resolved here with the status text or with an error.
     */
    public final SingleEmitter callback;

    public UpdateSubscriberCallback(SubscribeRepository repository, int requestId, SingleEmitter callback) {
        this.repository = repository;
        this.requestId = requestId;
        this.callback = callback;
    }

    @Override
    public void onResponse(Call<StatusResponse> call, Response<StatusResponse> response) {

        // 401 and 404 are checked before isSuccessful, so they are logged with the resource texts
        // instead of being parsed from the error body, and the return skips the rest.
        if (response.code() == 401) {
            LogWriter.getInstance(repository.context).logUpdateSubscriber("error", "error", String.valueOf(response.code()), repository.context.getString(R.string.wcs_error_401), requestId, null, "subscribe-repository");
            callback.onError(new Throwable("401, unauthorized"));
            return;
        } else if (response.code() == 404) {
            LogWriter.getInstance(repository.context).logUpdateSubscriber("error", "error", String.valueOf(response.code()), repository.context.getString(R.string.wcs_error_404), requestId, null, "subscribe-repository");
            callback.onError(new Throwable("404, not found"));
            return;
        }

        // If this branch is taken with an empty body, success is still logged and reported with an
        // empty value.
        if (response.isSuccessful()) {
            if (response.body() != null) {
                final StatusResponse statusResponse = response.body();
                LogWriter.getInstance(repository.context).logUpdateSubscriber("info", "success", null, null, requestId, null, "subscribe-repository");
                // The caller receives StatusResponse's toString, not the object itself.
                callback.onSuccess(statusResponse.toString());
            } else {
                LogWriter.getInstance(repository.context).logUpdateSubscriber("info", "success", null, null, requestId, null, "subscribe-repository");
                callback.onSuccess("");
            }
        } else if (response.errorBody() != null) {
            // Reading the body stream or parsing its JSON can throw; the catch then logs the
            // exception message in place of the server's error code and description.
            try {
                final StatusResponse statusResponse = repository.gson.fromJson(response.errorBody().string(), StatusResponse.class);
                LogWriter.getInstance(repository.context).logUpdateSubscriber("error", "error", statusResponse.getErrorCode(), statusResponse.getErrorDescription(), requestId, null, "subscribe-repository");
                callback.onError(new Throwable(statusResponse.toString()));
            } catch (Exception e) {
                LogWriter.getInstance(repository.context).logUpdateSubscriber("error", "error", null, e.getMessage(), requestId, null, "subscribe-repository");
                // When the exception wraps another, the cause's message is passed on.
                callback.onError(new Throwable(e.getCause() != null ? e.getCause().getMessage() : e.getMessage()));
            }
        }
    }

    @Override
    public void onFailure(Call<StatusResponse> call, Throwable error) {
        // Only the failure's message is kept; its type and stack are dropped.
        LogWriter.getInstance(repository.context).logUpdateSubscriber("error", "error", null, error.getMessage(), requestId, null, "subscribe-repository");
        callback.onError(new Throwable(error.getMessage()));
    }
}
