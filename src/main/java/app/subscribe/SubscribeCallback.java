/*
 * Completes a Retrofit subscribe request and reports to an ApiCallback. 401 and 404 are logged
 * with their resource text and reported as failures before anything else. Any other 2xx first
 * saves the address, three push tokens, client and device to EncryptedPreferences, then turns the
 * body into a success response. A non-2xx body is parsed as StatusResponse so the server's error
 * code and description reach the log, with the exception message as fallback when parsing fails.
 */
package app.subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.elletra.push.sdk.R;
import ru.elletra.push.sdk.api.response.ApiCallback;
import ru.elletra.push.sdk.api.response.ApiResponse;
import ru.elletra.push.sdk.api.response.StatusResponse;
import ru.elletra.push.sdk.logging.LogWriter;
import ru.elletra.push.sdk.storage.EncryptedPreferences;

/**
 * Subscribe
 * Callback
 */
public class SubscribeCallback implements Callback<StatusResponse> {

    // Repository
    public final SubscribeRepository repository;

    // Callback
    public final ApiCallback callback;

    // Address
    public final String address;

    // Google
    public final String googleToken;

    // Huawei
    public final String huaweiToken;

    // Xiaomi
    public final String xiaomiToken;

    // Client
    public final String client;

    // Device
    public final String device;

    /**
     * Constructor
     * @param repository SubscribeRepository
     * @param callback ApiCallback
     * @param address String
     * @param googleToken String
     * @param huaweiToken String
     * @param xiaomiToken String
     * @param client String
     * @param device String
     */
    public SubscribeCallback(
            SubscribeRepository repository,
            ApiCallback callback,
            String address,
            String googleToken,
            String huaweiToken,
            String xiaomiToken,
            String client,
            String device
    ) {
        // Values are kept as given, nulls included; they reach EncryptedPreferences only after a
        // 2xx, so a failed subscribe leaves earlier stored values in place.
        this.repository = repository;
        this.callback = callback;
        this.address = address;
        this.googleToken = googleToken;
        this.huaweiToken = huaweiToken;
        this.xiaomiToken = xiaomiToken;
        this.client = client;
        this.device = device;
    }

    /**
     * onFailure
     * @param call Call<StatusResponse>
     * @param t Throwable
     */
    @Override
    public void onFailure(Call<StatusResponse> call, Throwable t) {
        // Log
        LogWriter.getInstance(this.repository.context).logSubscribe(
                "error", "error",
                null, t.getMessage(), 1, null,
                "subscribe-repository"
        );

        // Created response
        ApiResponse response = new ApiResponse(
                false,
                t.getMessage()
        );

        // Invoke callback
        callback.getResponse(response);
    }

    /**
     * onResponse
     * @param call Call<StatusResponse>
     * @param response Response<StatusResponse>
     */
    @Override
    public void onResponse(Call<StatusResponse> call, Response<StatusResponse> response) {
        // Response
        ApiResponse apiResponse;

        /* 401 Unauthorized */
        if (response.code() == 401) {
            // Log wcs
            LogWriter.getInstance(this.repository.context).logSubscribe(
                    "error", "error",
                    String.valueOf(response.code()),
                    this.repository.context.getString(R.string.wcs_error_401),
                    1, null,
                    "subscribe-repository"
            );

            // Created response
            apiResponse = new ApiResponse(
                    false,
                    "401, unauthorized"
            );

            // Invoke callback
            callback.getResponse(apiResponse);

            // Returning here keeps a 401 out of the generic error branch, so the caller gets
            // exactly one response and the error body is never parsed.
            return;
        }

        /* 404 Not Found */
        if (response.code() == 404) {
            // Log wcs
            LogWriter.getInstance(this.repository.context).logSubscribe(
                    "error", "error",
                    String.valueOf(response.code()),
                    this.repository.context.getString(R.string.wcs_error_404),
                    1, null,
                    "subscribe-repository"
            );

            // Created response
            apiResponse = new ApiResponse(
                    false,
                    "404, not found"
            );

            // Invoke callback
            callback.getResponse(apiResponse);

            // Same for 404: a fixed message is reported and nothing is written to
            // EncryptedPreferences.
            return;
        }

        /* Processing */
        if (response.isSuccessful()) {
            // Address
            EncryptedPreferences.getInstance(this.repository.context).put(
                    "address",
                    this.address
            );

            // Google token
            EncryptedPreferences.getInstance(this.repository.context).put(
                    "googleToken",
                    this.googleToken
            );

            // Huawei token
            EncryptedPreferences.getInstance(this.repository.context).put(
                    "huaweiToken",
                    this.huaweiToken
            );

            // Xiaomi token
            EncryptedPreferences.getInstance(this.repository.context).put(
                    "xiaomiToken",
                    this.xiaomiToken
            );

            // Client
            EncryptedPreferences.getInstance(this.repository.context).put(
                    "client",
                    this.client
            );

            // Device
            EncryptedPreferences.getInstance(this.repository.context).put(
                    "device",
                    this.device
            );

            // Body
            if (response.body() == null) {
                // The six values are already saved at this point; with an empty body no
                // ApiResponse is built and the callback is not invoked.
                return;
            }

            // body.toString() becomes the success message, so what the caller reads depends on
            // StatusResponse's toString.
            StatusResponse body = response.body();

            // Log
            LogWriter.getInstance(this.repository.context).logSubscribe(
                    "info", "success",
                    null, null, 1, null,
                    "subscribe-repository"
            );

            // Created response
            apiResponse = new ApiResponse(
                    true,
                    body.toString()
            );

            // Invoke callback
            callback.getResponse(apiResponse);
        }

        /* Errors */
        else {
            // Body
            if (response.errorBody() == null) {
                // Without an error body nothing is logged or reported for this response.
                return;
            }

            // Deserialize
            try {
                // errorBody().string() consumes the body stream, so it can be read once. Empty
                // input makes Gson return null, which throws at getErrorCode below; invalid JSON
                // throws from fromJson. Both land in the catch.
                StatusResponse statusResponse = this.repository.gson.fromJson(
                        response.errorBody().string(),
                        StatusResponse.class
                );

                // Log
                LogWriter.getInstance(this.repository.context).logSubscribe(
                        "error", "error",
                        statusResponse.getErrorCode(), statusResponse.getErrorDescription(), 1,
                        null, "subscribe-repository");

                // Created response
                apiResponse = new ApiResponse(
                        false,
                        statusResponse.toString()
                );

                // Invoke callback
                callback.getResponse(apiResponse);
            }

            catch (Exception e) {
                // Log
                LogWriter.getInstance(this.repository.context).logSubscribe(
                        "error", "error",
                        null, e.getMessage(), 1, null, "subscribe-repository");

                // Assign exception
                Throwable assigned = e;

                // Prefer the cause's message: when Gson wraps a MalformedJsonException in
                // JsonSyntaxException, the wrapper's message is the cause's class name plus its
                // text, while the cause gives the text alone.
                if (e.getCause() != null) {
                    assigned = e.getCause();
                }

                // Created response
                apiResponse = new ApiResponse(
                        false,
                        assigned.getMessage()
                );

                // Invoke callback
                callback.getResponse(apiResponse);
            }
        }
    }
}
