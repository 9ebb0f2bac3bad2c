/*
 * Settles an RxJava SingleEmitter with the outcome of one unsubscribe call: onSuccess carries a
 * StatusResponse, onError a Throwable whose message is the only detail kept. Every LogWriter entry
 * passes requestId in place of the fixed 1 the other callbacks use.
 */
package app.subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.tinylog.Logger;

import ru.elletra.push.sdk.R;
import ru.elletra.push.sdk.api.response.StatusResponse;
import ru.elletra.push.sdk.logging.LogWriter;

import io.reactivex.SingleEmitter;

/**
 * Follows the same flow as UpdateSubscriberCallback. It differs in three ways: it logs through
 * logUnsubscribe, it also sends 404 to LogManager, and on success it passes the StatusResponse
 * itself rather than its string.
 */
public class UnsubscribeCallback implements Callback<StatusResponse> {
    /**
     * Passed to every logUnsubscribe call so log entries can be tied to this request.
     */
    public final int requestId;
    public final SingleEmitter callback;
    public final SubscribeRepository repository;

    public UnsubscribeCallback(SubscribeRepository repository, int requestId, SingleEmitter callback) {
        this.repository = repository;
        this.requestId = requestId;
        this.callback = callback;
    }

    @Override
    public void onResponse(Call<StatusResponse> call, Response<StatusResponse> response) {

        if (response.code() == 401) {
            LogWriter.getInstance(repository.context).logUnsubscribe("error", "error", String.valueOf(response.code()), repository.context.getString(R.string.wcs_error_401), requestId, null, "subscribe-repository");
            // A SingleEmitter takes one terminal signal, so each branch returns or ends after a
            // single onError or onSuccess.
            callback.onError(new Throwable("401, unauthorized"));
            return;
        } else if (response.code() == 404) {
            LogWriter.getInstance(repository.context).logUnsubscribe("error", "error", String.valueOf(response.code()), repository.context.getString(R.string.wcs_error_404), requestId, null, "subscribe-repository");
            Logger.error("unsubscribe 404 not found");
            callback.onError(new Throwable("404 not found"));
            return;
        }

        // A success with an empty body is logged and reported to the callback as a success.
        if (response.isSuccessful()) {
            if (response.body() != null) {
                final StatusResponse statusResponse = response.body();
                LogWriter.getInstance(repository.context).logUnsubscribe("info", "success", null, null, requestId, null, "subscribe-repository");
                callback.onSuccess(statusResponse);
            } else {
                LogWriter.getInstance(repository.context).logUnsubscribe("info", "success", null, null, requestId, null, "subscribe-repository");
                // An empty 2xx body is replaced by a StatusResponse built with "success" and two
                // nulls, so subscribers always receive a non-null value.
                callback.onSuccess(new StatusResponse("success", null, null));
            }
        } else if (response.errorBody() != null) {
            try {
                // string() consumes the error body; empty JSON makes Gson return null and the next
                // line throw, which the catch turns into onError.
                final StatusResponse statusResponse = repository.gson.fromJson(response.errorBody().string(), StatusResponse.class);
                LogWriter.getInstance(repository.context).logUnsubscribe("error", "error", statusResponse.getErrorCode(), statusResponse.getErrorDescription(), requestId, null, "subscribe-repository");
                callback.onError(new Throwable(statusResponse.toString()));
            } catch (Exception e) {
                LogWriter.getInstance(repository.context).logUnsubscribe("error", "error", null, e.getMessage(), requestId, null, "subscribe-repository");
                // Only the outer exception message is forwarded, unlike UpdateSubscriberCallback.
                callback.onError(new Throwable(e.getMessage()));
            }
        }
    }

    @Override
    public void onFailure(Call<StatusResponse> call, Throwable error) {
        LogWriter.getInstance(repository.context).logUnsubscribe("error", "error", null, error.getMessage(), requestId, null, "subscribe-repository");
        // Re-wrapping keeps only the message; the original exception type and stack trace are
        // dropped.
        callback.onError(new Throwable(error.getMessage()));
    }
}
