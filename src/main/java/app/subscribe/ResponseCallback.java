package app.subscribe;

import jj.Call;
import jj.Callback;
import jj.Response;

import lc.l_2;

import ru.elletra.push.sdk.api.response.ApiCallback;
import ru.elletra.push.sdk.api.response.ApiResponse;
import ru.elletra.push.sdk.api.response.StatusResponse;
import ru.elletra.push.sdk.logging.LogWriter;

/**
 * Forwards the outcome of a call whose body type is l_2 to an ApiCallback. Codes 401 and 404 are
 * logged at info level but reported as failures.
 */
public class ResponseCallback implements Callback<l_2> {

    public final SubscribeRepository repository;
    public final ApiCallback callback;

    public ResponseCallback(SubscribeRepository repository, ApiCallback callback) {
        this.repository = repository;
        this.callback = callback;
    }

    @Override
    public void onResponse(Call<l_2> call, Response<l_2> response) {

        if (response.b() == 401) {
            LogWriter.getInstance(repository.context).logSubscriberGet("info", "success", String.valueOf(response.b()),
                    "401, unauthorized", 1, null, "subscribe-repository");
            callback.getResponse(new ApiResponse(false, "401, unauthorized"));

        } else if (response.b() == 404) {
            LogWriter.getInstance(repository.context).logSubscriberGet("info", "success", String.valueOf(response.b()),
                    "404,  not found", 1, null, "subscribe-repository");
            callback.getResponse(new ApiResponse(false, "404, not found"));
        } else {
            if (response.e()) {
                // Only a non-null body is passed on, converted through the repository's gson.
                if (response.a() != null) {
                    LogWriter.getInstance(repository.context).logSubscriberGet("info", "success",
                            null, null,1,null, "subscribe-repository");
                    callback.getResponse(new ApiResponse(true, repository.gson.s(response.a())));
                }
            } else if (response.d() != null) {
                try {
                    String errorBody = response.d().k();
                    StatusResponse errorResponse = repository.gson.h(errorBody, StatusResponse.class);
                    LogWriter.getInstance(repository.context).logSubscriberGet("error", "error",
                            errorResponse.getErrorCode(), errorResponse.getErrorDescription(),1,null, SubscribeRepository.TAG);
                    // The callback receives the raw error body, not the parsed description.
                    callback.getResponse(new ApiResponse(false, errorBody));

                } catch (Exception e) {
                    LogWriter.getInstance(repository.context).logSubscriberGet("error", "error",
                            null, e.getMessage(),
                            1,null, SubscribeRepository.TAG);
                    // Prefers the cause's message, so wrapped parse errors report the underlying
                    // reason.
                    callback.getResponse(new ApiResponse(false,
                            (e.getCause() != null ? e.getCause() : e).getMessage()));
                }
            }
        }
    }

    @Override
    public void onFailure(Call<l_2> call, Throwable t) {
        // Transport failures are logged and reported with success false and the throwable's
        // message.
        LogWriter.getInstance(repository.context).logSubscriberGet("error", "error",
                null, t.getMessage(),
                1,null, SubscribeRepository.TAG);
        callback.getResponse(new ApiResponse(false, t.getMessage()));
    }
}
