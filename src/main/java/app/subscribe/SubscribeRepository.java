/*
 * Manages this device's subscription on a push server: checking an existing subscriber,
 * subscribing, updating and unsubscribing, each through a RetrofitClient configured from the
 * inherited serverData. subscribe wraps checkSubscriber in a Single that decides whether a
 * resubscribe is needed. subscribeAsync wraps sendSubscribe, which sends the subscribe call only
 * when that flag is set or a token has changed. A successful subscribe writes the address, ids and
 * tokens to EncryptedPreferences; later token checks compare against them, and the update path
 * reads the stored address back. Unsubscribe and update retry through RetryWithDelayFlowable and
 * report to an ApiCallback on the main thread.
 */
package app.subscribe;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.Context;

import com.google.firebase.messaging.FirebaseMessaging;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

import retrofit2.Response;

import ru.elletra.push.sdk.R;
import ru.elletra.push.sdk.api.RetrofitClient;
import ru.elletra.push.sdk.api.requestParams.SubscribeParams;
import ru.elletra.push.sdk.api.requestParams.UnsubscribeParams;
import ru.elletra.push.sdk.api.requestParams.UpdateSubscriberParams;
import ru.elletra.push.sdk.api.response.ApiCallback;
import ru.elletra.push.sdk.api.response.ApiResponse;
import ru.elletra.push.sdk.api.response.HistoryResponse;
import ru.elletra.push.sdk.api.response.StatusResponse;
import ru.elletra.push.sdk.api.response.SubscriberInfo;
import ru.elletra.push.sdk.logging.LogWriter;
import ru.elletra.push.sdk.model.subscription.Subscription;
import ru.elletra.push.sdk.storage.EncryptedPreferences;
import ru.elletra.push.sdk.storage.LocalCache;
import ru.elletra.push.sdk.utils.RetryWithDelayFlowable;
import ru.elletra.push.sdk.utils.SqlCipherHelper;
import ru.elletra.push.sdk.utils.StringUtils;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import io.reactivex.disposables.Disposable;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import app.device.DeviceInfo;

import history.HistoryQuery;
import model.TokenChange;

import token.TokenStorage;

public class SubscribeRepository extends BaseRepository {

    /**
     * Class.toString() adds a prefix, so the value is "class app.subscribe.SubscribeRepository".
     * ResponseCallback and the unsubscribe error logs use it as the log source.
     */
    public static final String TAG = SubscribeRepository.class.toString();
    /**
     * Used for preferences, string resources, logging and the Retrofit client. ResponseCallback
     * also reads it through its repository field.
     */
    public final Context context;

    public SubscribeRepository(Context context) {
        this.context = context;
    }

    /**
     * Reads the address saved by a successful sendSubscribe. hasStoredAddress treats a null result
     * as no address, and sendUpdateSubscriber refuses to send without one.
     */
    private String getStoredAddress() {
        return EncryptedPreferences.getInstance(context).getString("address");
    }

    /**
     * {@link #subscribe(Subscription)} under the name the subscription manager uses: the stored
     * subscription, checked against the server.
     */
    public Single<Subscription> subscriptionSource(Subscription subscription) {
        return subscribe(subscription);
    }

    public Single<Subscription> subscribe(Subscription subscription) {

        // The client is configured from serverData when subscribe is called, not when the returned
        // Single is subscribed.
        RetrofitClient.getInstance(context)
                .configure(context, serverData);

        // Nothing runs until the Single is subscribed, and each subscription runs checkSubscriber
        // again. Its blocking lookup runs on the subscribing thread, so the caller picks the
        // scheduler.
        return Single.create(emitter ->
                checkSubscriber(subscription, emitter));
    }

    /**
     * Unsubscribes the address on the server using all vendor tokens. On success it removes local
     * push registrations and, when clearData is true, wipes preferences, databases and cached
     * messages. The server call runs on the io scheduler and callback is invoked on the main
     * thread.
     */
    @SuppressLint("CheckResult")
    public void unsubscribe(String address, String googleToken, String huaweiToken, String xiaomiToken, String clientId,
                            ApiCallback callback, Boolean clearData) {

        // Created outside Single.create so the count survives retries. Each re-subscription from
        // retryWhen calls sendUnsubscribe again, which increments this same counter and hands the
        // current value to UnsubscribeCallback.
        AtomicInteger attemptCount = new AtomicInteger();

        // An exception thrown inside the create lambda, such as the null server URL check, becomes
        // onError. It then passes through retryWhen like any failure signalled by the callback.
        Single.create(emitter ->
                sendUnsubscribe(attemptCount, address, callback, googleToken, huaweiToken, xiaomiToken, clientId, emitter))
                .retryWhen(new RetryWithDelayFlowable(3, 5000))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {}

                    @Override
                    public void onSuccess(Object o) {
                        // Only the callback call is under the if. Cleanup and the optional data
                        // wipe below run on every success, including a null value.
                        if(o != null)
                            callback.getResponse(new ApiResponse(true, o.toString()));
                            // Removes vendor push registrations on a background thread without
                            // waiting. Its result is ignored.
                            cleanupAsync(huaweiToken, xiaomiToken);

                            if(clearData){
                                EncryptedPreferences encryptedPreferences = EncryptedPreferences.getInstance(context);
                                // The encryption flag is read before the preferences are cleared
                                // and written back afterwards, so wiping data keeps the encryption
                                // setting.
                                final boolean useEncrypt = encryptedPreferences.isUseEncryption();
                                encryptedPreferences.prefs.edit().clear().apply();
                                encryptedPreferences.setUseEncryption(useEncrypt);
                                // Clears the SQLCipher databases with LocalCache's key. The
                                // message table is then emptied on the io scheduler, and that
                                // result is discarded.
                                SqlCipherHelper.clearDatabases(context, LocalCache.cryptKey());
                                LocalCache.getInstance(context).messageDao().deleteAll()
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new SingleObserver() {
                                            @Override
                                            public void onSubscribe(Disposable d) {}

                                            @Override
                                            public void onSuccess(Object o) {}

                                            @Override
                                            public void onError(Throwable e) {}
                                        });
                            }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Reached when RetryWithDelayFlowable stops retrying and passes an error
                        // on. The last error's message becomes the failure text.
                        callback.getResponse(new ApiResponse(false, e.getMessage()));
                    }
                });
    }

    /**
     * Sends a subscriber update for the stored address, with newAddress and the given params as
     * the new values. needsResubscribe calls it with a null newAddress to change only osVersion
     * and vendorInfo. Retry, threading and callback reporting follow the same pattern as
     * unsubscribe.
     */
    public void updateSubscriber(String newAddress, TreeMap<String,String> params, ApiCallback callback) {

        AtomicInteger attemptCount = new AtomicInteger();

        Single.create(emitter ->
                sendUpdateSubscriber(attemptCount, callback, newAddress, params, emitter))
                .retryWhen(new RetryWithDelayFlowable(3, 5000))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<Object>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(Object o) {
                        // The value emitted by UpdateSubscriberCallback is passed to callback as
                        // text.
                        callback.getResponse(new ApiResponse(true, o.toString()));
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.getResponse(new ApiResponse(false, e.getMessage()));
                    }
                });
    }

    /**
     * Reads the stored address on a fresh single-thread executor and blocks the caller until the
     * read finishes. shutdown after submit still lets the queued read run, then lets the thread
     * end. An exception from the read surfaces as ExecutionException from get.
     */
    public boolean hasStoredAddress() throws InterruptedException, ExecutionException {

        ExecutorService executor = Executors.newSingleThreadExecutor();

        Future<String> future = executor.submit(() ->
                getStoredAddress());

        executor.shutdown();

        return future.get() != null;
    }

    private void sendUnsubscribe(AtomicInteger attemptCount, String address,
                                 ApiCallback callback, String googleToken, String huaweiToken,
                                 String xiaomiToken, String clientId, SingleEmitter emitter) {
        // Incremented before any check, so an attempt that fails the server URL check also counts.
        // The first attempt sees 1.
        attemptCount.getAndIncrement();
        // With no headerManager, null is passed to buildHeaders as the extra headers.
        Map<String, String> additionalHeaders = headerManager != null ? headerManager.getAdditionalHeaders("unsubscribe") : null;

        if (serverData.getServerUrl() == null) {
            LogWriter.getInstance(context).logUnsubscribe("error", "error", null, context.getString(R.string.wcs_error_server_null),
                    1,null,"subscribe-repository");
            // Throwing instead of reporting lets Single.create route this to onError, where
            // retryWhen may run the whole attempt again.
            throw new NullPointerException("server url is NULL");
        }

        if (address != null) {

            String[] vendorTokens = StringUtils.buildVendorTokens(googleToken, huaweiToken, xiaomiToken);

            // configure runs on every attempt so each retry uses the current serverData. The
            // instance is then fetched again to use its configured api.
            RetrofitClient.getInstance(context)
                    .configure(context, serverData);

            RetrofitClient retrofitClient = RetrofitClient.getInstance(context);
            // UnsubscribeCallback gets the emitter and attempt number, and must signal the Single
            // when the enqueued call completes.
            UnsubscribeCallback unsubscribeCallback = new UnsubscribeCallback(this, attemptCount.get(), emitter);
            UnsubscribeParams unsubscribeParams = new UnsubscribeParams(context, address, vendorTokens, clientId);
            retrofitClient.api.unsubscribe(unsubscribeParams,
                    retrofitClient.buildHeaders(context, "all", additionalHeaders)).enqueue(unsubscribeCallback);
        } else {
            LogWriter.getInstance(context).logUnsubscribe("error", "error", null, context.getString(R.string.wcs_error_address_null),
                    1,null,"subscribe-repository");
            // A null address is reported straight to callback, and nothing is sent.
            callback.getResponse(new ApiResponse(false, "address is NULL"));
        }
    }

    private void sendUpdateSubscriber(AtomicInteger attemptCount, ApiCallback callback,
                                      String newAddress, TreeMap<String,String> params,
                                      SingleEmitter<Object> emitter) {
        // Counts attempts across retries in the same way as sendUnsubscribe.
        attemptCount.getAndIncrement();
        // The current address comes from preferences, not from a parameter. An update therefore
        // needs a prior successful subscribe that stored one.
        String currentAddress = getStoredAddress();

        Map<String, String> additionalHeaders = headerManager != null ? headerManager.getAdditionalHeaders("subscriber/update") : null;

        if (serverData.getServerUrl() == null) {
            LogWriter.getInstance(context).logSubscriberUpdate("error", "error", null, context.getString(R.string.wcs_error_server_null),
                    1,null,"subscribe-repository");
            // Thrown so that Single.create turns it into onError and retryWhen can retry.
            throw new NullPointerException("server url is NULL");
        }

        if (currentAddress != null) {

            RetrofitClient.getInstance(context)
                    .configure(context, serverData);

            RetrofitClient retrofitClient = RetrofitClient.getInstance(context);
            // UpdateSubscriberCallback gets the attempt number and the emitter, and completes the
            // Single when the enqueued call finishes.
            UpdateSubscriberCallback subscribeCallback = new UpdateSubscriberCallback(this, attemptCount.get(), emitter);
            // The stored address is passed as the current one, and newAddress (possibly null, as
            // from needsResubscribe) as the new one.
            UpdateSubscriberParams updateParams = new UpdateSubscriberParams(context, currentAddress, newAddress, params);
            retrofitClient.api.updateSubscriber(updateParams,
                    retrofitClient.buildHeaders(context, "all", additionalHeaders)).enqueue(subscribeCallback);
        } else {
            LogWriter.getInstance(context).logSubscriberUpdate("error", "error", null, context.getString(R.string.wcs_error_address_null),
                    1,null,"subscribe-repository");
            // Without a stored address, callback gets a failure directly and no request is made.
            callback.getResponse(new ApiResponse(false, "address is NULL"));
        }
    }

    /**
     * Runs on the subscribing thread, because the subscribe call below uses execute(). A thrown
     * IOException is turned into onError by Observable.create.
     */
    private void sendSubscribe(Subscription subscription, ObservableEmitter emitter) throws IOException {

        // Tokens saved by the last successful subscribe. They are compared below against the
        // subscription's current tokens.
        final String storedGoogleToken = EncryptedPreferences.getInstance(context).getString("googleToken");
        final String storedHuaweiToken = EncryptedPreferences.getInstance(context).getString("huaweiToken");
        final String storedXiaomiToken = EncryptedPreferences.getInstance(context).getString("xiaomiToken");

        // tokens null check
        if (!(subscription.getGoogleToken() != null && !subscription.getGoogleToken().isEmpty() ||
                subscription.getHuaweiToken() != null && !subscription.getHuaweiToken().isEmpty() ||
                subscription.getXiaomiToken() != null && !subscription.getXiaomiToken().isEmpty())) {
            // Reached only when all three tokens are null or empty. Nothing is sent and nothing is
            // stored.
            emitter.onError(new Exception("all token is nullable"));
        } else {

            if (!subscription.resubscribe()) {

                // An explicit resubscribe request is kept. Otherwise the flag becomes whether any
                // non-null token differs from its stored value; for example, a new Google token
                // with the other two null sets it to true.
                subscription.setResubscribe(tokensChanged(new TokenChange[]{
                        new TokenChange("googleToken", subscription.getGoogleToken(), storedGoogleToken),
                        new TokenChange("huaweiToken", subscription.getHuaweiToken(), storedHuaweiToken),
                        new TokenChange("xiaomiToken", subscription.getXiaomiToken(), storedXiaomiToken)
                }));
            }

            if (subscription.resubscribe()) {

                // Extra headers for this endpoint, or null when there is no headerManager.
                Map<String, String> additionalHeaders = headerManager != null ? headerManager.getAdditionalHeaders("subscribe") : null;

                String[] vendorTokens = StringUtils.buildVendorTokens(subscription.getGoogleToken(),
                        subscription.getHuaweiToken(), subscription.getXiaomiToken());

                RetrofitClient rClient = RetrofitClient.getInstance(context);

                DeviceInfo.getInstance();
                SubscribeParams subscribeParams = new SubscribeParams(context,
                        subscription.getAddress(), "Android",
                        subscription.getOsVersion(), subscription.getVendorInfo(), vendorTokens);

                // execute() blocks until the response arrives and throws IOException on network
                // failure. On Android it must not run on the main thread.
                Response<StatusResponse> response = rClient.api.subscribe(subscribeParams,
                        rClient.buildHeaders(context, "all", additionalHeaders)).execute();

                // isSuccessful covers 200 to 299, so only 200 enters here and 201 has its own
                // branch. Any other 2xx, such as 204, has no error body and ends as "unknown
                // error" in the final else.
                if (response.code() == 200 && response.isSuccessful()) { // 200
                    StatusResponse statusResponse = response.body();

                    LogWriter.getInstance(context).logSubscribe("info", "success",
                            null, null,1, null, "subscribe-repository");
                    // Stored before the body null check, so these values are saved even when an
                    // error follows. They become the baseline: tokensChanged compares against the
                    // stored tokens, and the address feeds updates and hasStoredAddress.
                    EncryptedPreferences.getInstance(context).put("address", subscription.getAddress());
                    EncryptedPreferences.getInstance(context).put("client", subscription.getClientId());
                    EncryptedPreferences.getInstance(context).put("device", subscription.getDeviceId());
                    EncryptedPreferences.getInstance(context).put("googleToken", subscription.getGoogleToken());
                    EncryptedPreferences.getInstance(context).put("huaweiToken", subscription.getHuaweiToken());
                    EncryptedPreferences.getInstance(context).put("xiaomiToken", subscription.getXiaomiToken());

                    if (statusResponse != null) {

                        Map<String, String> additionalHeaders1 = headerManager != null ? headerManager.getAdditionalHeaders("push/messages/history/get") : null;
                        // Requests the last 100 history messages for the new address. Its result
                        // and any error are ignored, and the emit below does not wait for it.
                        RetrofitClient.getInstance(context).getLastPushMessages(context, subscription.getAddress(), null,
                                new HistoryQuery(null, null, null, null,
                                        String.valueOf(100)), additionalHeaders1).subscribe(new SingleObserver<HistoryResponse>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                            }

                            @Override
                            public void onSuccess(HistoryResponse response) {
                            }

                            @Override
                            public void onError(Throwable e) {

                            }
                        });
                        // The server's own StatusResponse is what subscribers receive on success.
                        emitter.onNext(statusResponse);

                    } else {

                        // A 200 without a body fails, although the preferences above are already
                        // written.
                        emitter.onError(new NullPointerException("empty response from server"));
                    }

                } else if (response.code() == 401) {

                    LogWriter.getInstance(context).logSubscribe("error", "error",
                            String.valueOf(response.code()), context.getString(R.string.wcs_error_401),1, null, "subscribe-repository");
                    // The error message comes from the string resource, so a 401 is reported the
                    // same way in every case.
                    emitter.onError(new Exception(context.getString(R.string.wcs_error_401)));

                } else if (response.code() == 404) {

                    LogWriter.getInstance(context).logSubscribe("error", "error",
                            String.valueOf(response.code()), context.getString(R.string.wcs_error_404),1, null, "subscribe-repository");
                    emitter.onError(new Exception(context.getString(R.string.wcs_error_404)));

                } else if (response.code() == 201) {

                    LogWriter.getInstance(context).logSubscribe("error", "error",
                            String.valueOf(response.code()), null,1, null, "subscribe-repository");
                    // A 201 is logged with only its code and signalled as UnknownHostException
                    // rather than a generic Exception.
                    emitter.onError(new UnknownHostException());

                } else {

                    if (response.errorBody() == null) {
                        LogWriter.getInstance(context).logSubscribe("error", "error",
                                String.valueOf(response.code()), context.getString(R.string.wcs_error_unknown),1, null, "subscribe-repository");
                        // A failed response with no error body gives no detail, so a fixed message
                        // is used.
                        emitter.onError(new Exception("unknown error"));
                    } else {

                        // 400 bodies are not parsed as StatusResponse; the description is
                        // extracted from the raw text instead.
                        if (response.code() == 400) {

                            String errorBody = response.errorBody().string();
                            LogWriter.getInstance(context).logSubscribe("error", "error",
                                    String.valueOf(response.code()), errorBody,1, null, "subscribe-repository");

                            String errorDescription = StringUtils.extractErrorDescription(errorBody);
                            emitter.onError(new Exception(errorDescription));

                        } else {
                            try {
                                String errorBody = response.errorBody().string();
                                // When the body parses, its error code and description are logged
                                // and the description becomes the error message. A parse failure
                                // or a null result goes to the catch.
                                StatusResponse errorResponse = gson.fromJson(errorBody, StatusResponse.class);

                                LogWriter.getInstance(context).logSubscribe("error", "error",
                                        errorResponse.getErrorCode(), errorResponse.getErrorDescription(),1, null, "subscribe-repository");
                                emitter.onError(new Exception(errorResponse.getErrorDescription()));

                            } catch (Exception ex) {

                                // An UnknownHostException gets an extra trace entry before the
                                // common error log.
                                if (ex instanceof UnknownHostException) {
                                    LogWriter.getInstance(context).logSubscribe("trace", "success",
                                            null, context.getString(R.string.wcs_trace_retry),1, null, "subscribe-repository");
                                }

                                LogWriter.getInstance(context).logSubscribe("error", "error",
                                        null, ex.getMessage(),1, null, "subscribe-repository");
                                emitter.onError(ex);
                            }
                            emitter.onNext(new StatusResponse("success", null, null));
                        }
                    }
                }
            } else {
                // No resubscribe was requested and no token changed, so success is emitted without
                // contacting the server.
                emitter.onNext(new StatusResponse("success", null, null));
            }
        }
    }

    /**
     * Decides whether the subscription must be sent again. New subscriptions skip the server;
     * others are looked up with a blocking subscriberGet, and the result sets the resubscribe
     * flag. The Single succeeds with the same Subscription object and its updated flag, or fails
     * with an exception.
     */
    private void checkSubscriber(Subscription subscription, SingleEmitter<Subscription> emitter) {

        try {

            if (subscription == null) {

                LogWriter.getInstance(context).logSubscriberGet("error", "error",
                        null, context.getString(R.string.wcs_error_sub_info_null),
                        1,null,"subscribe-repository");
                // A null subscription fails at once, and no request is made.
                emitter.onError(new Throwable(context.getString(R.string.wcs_error_sub_info_null)));

            } else if (subscription.isNew()) {
                // A new subscription has nothing to compare against, so it is always marked for
                // resubscribe.
                subscription.setResubscribe(true);
                emitter.onSuccess(subscription);

            } else {

                Map<String, String> additionalHeaders = headerManager != null ? headerManager.getAdditionalHeaders("subscriber/get") : null;

                // Returns a Response directly, so the lookup blocks the subscribing thread. Any
                // exception it throws is caught at the end of the method.
                Response<List<SubscriberInfo>> response = RetrofitClient.getInstance(context)
                        .subscriberGet(context, subscription.getAddress(), null, additionalHeaders);

                if (response.code() == 401) {

                    LogWriter.getInstance(context).logSubscriberGet("error", "error",
                            String.valueOf(response.code()), context.getString(R.string.wcs_error_401),
                            1,null,"subscribe-repository");
                    // 401 and 404 fail the Single instead of forcing a resubscribe.
                    emitter.onError(new Exception(context.getString(R.string.wcs_error_401)));

                } else if (response.code() == 404) {

                    LogWriter.getInstance(context).logSubscriberGet("error", "error",
                            String.valueOf(response.code()), context.getString(R.string.wcs_error_404),
                            1,null,"subscribe-repository");
                    emitter.onError(new Exception(context.getString(R.string.wcs_error_404)));

                } else if (response.isSuccessful() || response.code() == 400) {

                    // A 400 forces resubscribe: an error and a trace entry are logged, and the
                    // Single still succeeds.
                    if (!response.isSuccessful()) {

                        LogWriter.getInstance(context).logSubscriberGet("error", "error",
                                String.valueOf(response.code()), context.getString(R.string.wcs_error_104),
                                1,null,"subscribe-repository");
                        LogWriter.getInstance(context).logSubscriberGet("trace", "success",
                                String.valueOf(response.code()), context.getString(R.string.wcs_trace_resub),
                                1,null,"subscribe-repository");
                        subscription.setResubscribe(true);
                    } else if (response.code() == 200) {
                        // Only a 200 compares server data. Another 2xx such as 204 succeeds with
                        // the flag left unchanged.
                        subscription.setResubscribe(needsResubscribe(subscription, response.body()));
                        LogWriter.getInstance(context).logSubscriberGet("info", "success",
                                null, null,
                                1,null,"subscribe-repository");
                    }
                    emitter.onSuccess(subscription);

                } else if (response.errorBody() != null) {

                    // Other failing codes with an error body fail with the description extracted
                    // from that body; for example, a 500 with a JSON body ends here.
                    String errorBody = response.errorBody().string();
                    LogWriter.getInstance(context).logSubscriberGet("error", "error",
                            String.valueOf(response.code()), errorBody,
                            1,null,"subscribe-repository");

                    String errorDescription = StringUtils.extractErrorDescription(errorBody);
                    emitter.onError(new Exception(errorDescription));

                } else {

                    LogWriter.getInstance(context).logSubscriberGet("error", "error",
                            String.valueOf(response.code()), context.getString(R.string.wcs_error_unknown),
                            1,null,"subscribe-repository");
                    // No error body means no description is available, so a fixed message is used.
                    emitter.onError(new Exception("unknown error"));
                }
            }
        } catch (Exception e) {

            // Network IOExceptions, body read failures and any other exceptions fail the Single
            // after they are logged.
            LogWriter.getInstance(context).logSubscriberGet("error", "error",
                    null, e.getMessage(),1,null,"subscribe-repository");
            emitter.onError(e);

            // For an UnknownHostException, the subscription's address is also logged at trace
            // level.
            if (e instanceof UnknownHostException) {
                LogWriter.getInstance(context).logSubscriberGet("trace", "success",
                        null, subscription.getAddress(),1,null,"subscribe-repository");
            }
        }
    }

    /**
     * Returns true when the server record cannot confirm the subscription: a null list, a null
     * address, osVersion or clientId, an empty list, an address difference in the first entry
     * found to differ, or any exception. A difference only in osVersion or vendorInfo is sent as
     * an update instead and returns false.
     */
    public final boolean needsResubscribe(Subscription subscription, List<SubscriberInfo> subscriberInfoList) {

        try {
            if (subscriberInfoList == null || subscription.getAddress() == null ||
                    subscription.getOsVersion() == null || subscription.getClientId() == null) {

                LogWriter.getInstance(context).logMethodEvent("error", "checkSubscriberGet", "error", null,
                        "Subscription params is null",1,
                        null,null,"subscribe-repository");
                return true;
            }

            if (subscriberInfoList.size() == 0) {
                LogWriter.getInstance(context).logMethodEvent("error", "checkSubscriberGet", "error", null,
                        "SubscriberInfoList is empty",1,
                        null,null,"subscribe-repository");
                return true;

            } else {
                for (SubscriberInfo subscriberInfo : subscriberInfoList) {
                    // An address difference always requires a full resubscribe.
                    if (!StringUtils.equalsIfPresent(subscriberInfo.getAddress(), subscription.getAddress())) {
                        return true;
                    }
                    if (!StringUtils.equalsIfPresent(subscriberInfo.getOsVersion(), subscription.getOsVersion()) ||
                            !StringUtils.equalsIfPresent(subscriberInfo.getVendorInfo(), subscription.getVendorInfo())) {

                        // The update is fire-and-forget: newAddress is null, only the two fields
                        // are sent, and the callback ignores the result.
                        updateSubscriber(null, new TreeMap<String, String>() {{
                            put("osVersion", subscription.getOsVersion());
                            put("vendorInfo", subscription.getVendorInfo());
                        }}, response -> {
                        });
                        // The method returns at the first entry that differs, so later entries are
                        // not examined.
                        return false;
                    }
                }
                // No entry differed, so no resubscribe is needed.
                return false;
            }
        } catch (Exception e) {
            LogWriter.getInstance(context).logMethodEvent("error", "checkSubscriberGet", "error", null,
                    e.getMessage(),1,
                    null,null,"subscribe-repository");
            // Any failure during the comparison falls back to resubscribing.
            return true;
        }
    }

    /**
     * Walks every entry without stopping early, so each token gets its own trace line, and a null
     * new value counts as no change. Example: google "a" stored "a", huawei null, xiaomi "x"
     * stored "y" logs didn't change, is null and is change, and returns true.
     */
    public final boolean tokensChanged(TokenChange[] tokensChange) {

        boolean changed = false;

        for (TokenChange tokenChange : tokensChange) {
            if (tokenChange.value == null) {
                LogWriter.getInstance(context).logSubscribe("trace", "success",
                        null, tokenChange.name + " is null", 1, null, "subscribe-repository");
            } else if (StringUtils.equalsIfPresent(tokenChange.value, tokenChange.previous)) {
                LogWriter.getInstance(context).logSubscribe("trace", "success",
                        null, tokenChange.name + " didn't change",1,null,"subscribe-repository");
            } else {
                LogWriter.getInstance(context).logSubscribe("trace", "success",
                        null, tokenChange.name + " is change",1,null,"subscribe-repository");
                changed = true;
            }
        }
        return changed;
    }

    /**
     * Like subscribe, this configures the client at call time. The Observable runs sendSubscribe
     * on each subscription, and the caller must subscribe off the main thread because of the
     * blocking execute().
     */
    public Observable<StatusResponse> subscribeAsync(Subscription subscription) {

        RetrofitClient.getInstance(context)
                .configure(context, serverData);

        return Observable.create(emitter ->
                sendSubscribe(subscription, emitter));
    }

    public final void cleanupAsync(final String huaweiToken, final String xiaomiToken) {

        // Runs unsubscribePush on the io scheduler with no observer callbacks, so its result is
        // dropped. unsubscribePush catches its own exceptions.
        Single.fromCallable(() -> unsubscribePush(huaweiToken, xiaomiToken))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    /**
     * Removes this device from each push service in turn, then deletes the notification channel
     * with the fixed id. All steps share one try block, so an exception skips the remaining steps;
     * it is logged and true is still returned.
     */
    private Boolean unsubscribePush(final String huaweiToken, final String xiaomiToken) {

        try {
            FirebaseMessaging.getInstance().deleteToken();

            // A null token skips that vendor's step.
            if(huaweiToken != null) {
                TokenStorage.getInstance(context).deleteToken(huaweiToken);
            }

            if(xiaomiToken != null) {
                MiPushClient.unsubscribe(context, xiaomiToken, null);
            }

            // deleteNotificationChannel needs API level 26 or later.
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            notificationManager.deleteNotificationChannel("Mqtt \u043a\u0430\u043d\u0430\u043b");
        } catch (Exception e) {
            LogWriter.getInstance(context).logUnsubscribe("error", "error",
                    null, e.getMessage(),
                    1, null, "subscribe-repository");
        }

        return true;
    }
}
