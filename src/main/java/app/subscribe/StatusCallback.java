/*
 * Handles the reply to a status request and turns it into an ApiResponse for the caller's
 * ApiCallback. A 401 or 404 is logged and reported with a fixed message. Any other successful
 * reply is logged and reported with the body's text, and then a MessageStatus is written to the
 * local cache on an IO thread, with the result logged on the main thread. An unsuccessful reply
 * has its error body parsed with the repository's gson, and a parse failure is reported with the
 * exception message. The repository supplies the context for logging, resources and the cache, and
 * also the gson used for parsing.
 */
package app.subscribe;

import android.util.Log;

import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.elletra.push.sdk.R;
import ru.elletra.push.sdk.api.response.ApiCallback;
import ru.elletra.push.sdk.api.response.ApiResponse;
import ru.elletra.push.sdk.api.response.StatusResponse;
import ru.elletra.push.sdk.logging.LogWriter;
import ru.elletra.push.sdk.model.status.MessageStatus;
import ru.elletra.push.sdk.storage.LocalCache;

/**
 * Status
 * Callback
 */
public class StatusCallback implements Callback<StatusResponse> {

    // Repository
    public final DeliveryScheduler repository;

    // Address
    public final String address;

    // Callback
    public final ApiCallback callback;

    /**
     * Constructor
     * @param repository DeliveryScheduler
     * @param address String
     * @param callback ApiCallback
     */
    public StatusCallback(
            DeliveryScheduler repository,
            String address,
            ApiCallback callback
    ) {
        // The address is kept so that each log entry, and the cached status, can be tied to the
        // device that sent the request.
        this.repository = repository;
        this.address = address;
        this.callback = callback;
    }

    /**
     * insertStatus
     * Stores a status for the message in the local cache
     * @param mId String
     * @return Long
     */
    private Long insertStatus(String mId) {
        // The DAO insert runs on the calling thread, so it is called only from the Single below,
        // which runs on the IO scheduler. The status is stamped with the current time.
        return LocalCache.getInstance(this.repository.context).statusDao().insert(
                new MessageStatus(mId, true, new Date(), 2)
        );
    }

    /**
     * onInsertSuccess
     * @param ignored Long
     */
    private void onInsertSuccess(Long ignored) {
        // Log
        Log.d(
                DeliveryScheduler.logTag,
                this.repository.context.getString(R.string.storage_status_insert_success)
        );
    }

    /**
     * onInsertError
     * @param error Throwable
     */
    private void onInsertError(Throwable error) {
        // Log
        Log.e(
                DeliveryScheduler.logTag,
                this.repository.context.getString(R.string.storage_status_insert_error) + " " +
                        "error: " + error.getMessage()
        );
    }

    /**
     * onFailure
     * @param call Call<StatusResponse>
     * @param t Throwable
     */
    @Override
    public void onFailure(Call<StatusResponse> call, Throwable t) {
        // Created response
        ApiResponse response = new ApiResponse(
                false,
                t.getMessage()
        );

        // Return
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
            // Log
            LogWriter.getInstance(this.repository.context).logSendStatus(
                    "error", "error", String.valueOf(response.code()), null, 1,
                    null, null, null, this.address,
                    "status-repository"
            );

            // Created response
            apiResponse = new ApiResponse(
                    false,
                    "401, unauthorized"
            );

            // Return
            callback.getResponse(apiResponse);

            // Returning here keeps a 401 from also falling into the error-body branch below.
            return;
        }

        /* 404 Not Found */
        if (response.code() == 404) {
            // Log
            LogWriter.getInstance(this.repository.context).logSendStatus(
                    "error", "error", String.valueOf(response.code()), null, 1,
                    null, null, null, this.address,
                    "status-repository"
            );

            // Created response
            apiResponse = new ApiResponse(
                    false,
                    "404, not found"
            );

            // Return
            callback.getResponse(apiResponse);

            // Returning here keeps a 404 from also being parsed as an error body.
            return;
        }

        /* Processing */
        if (response.isSuccessful()) {
            // Body
            if (response.body() == null) {
                // A successful reply with an empty body returns without calling the callback and
                // without storing a status.
                return;
            }

            StatusResponse body = response.body();

            // Log
            LogWriter.getInstance(this.repository.context).logSendStatus(
                    "info", "success", null, null, 1,
                    "Read", null, null, this.address,
                    "status-repository"
            );

            // Created response
            apiResponse = new ApiResponse(
                    true,
                    body.toString()
            );

            // Return
            callback.getResponse(apiResponse);

            // Insert status into the local database asynchronously
            io.reactivex.disposables.CompositeDisposable compositeDisposable = new io.reactivex.disposables.CompositeDisposable();

            // The address field is passed as the message id of the stored status. The insert runs
            // on the IO scheduler and its success or error is logged on the main thread, after the
            // callback has already been called.
            compositeDisposable.add(io.reactivex.Single
                    .fromCallable(
                            () -> insertStatus(address)
                    )
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(this::onInsertSuccess, this::onInsertError));
        }

        /* Errors */
        else {
            // Body
            if (response.errorBody() == null) {
                // An error reply without a body returns without calling the callback.
                return;
            }

            // Deserialize
            try {
                // The error body can be read as a string only once. A read failure, malformed
                // JSON, or a null result from Gson (which then fails on toString) all end in the
                // catch block.
                StatusResponse body = this.repository.gson.fromJson(
                        response.errorBody().string(),
                        StatusResponse.class
                );

                // Created response
                apiResponse = new ApiResponse(
                        false,
                        body.toString()
                );

                // Return
                callback.getResponse(apiResponse);
            }

            catch (Exception e) {
                // Assign exception
                Throwable assigned = e;

                // When the exception wraps another, the inner message is used. For example, a
                // JsonSyntaxException that wraps a MalformedJsonException reports the inner parser
                // message.
                if (e.getCause() != null) {
                    assigned = e.getCause();
                }

                // Created response
                apiResponse = new ApiResponse(
                        false,
                        assigned.getMessage()
                );

                // Return
                callback.getResponse(apiResponse);
            }
        }
    }
}
