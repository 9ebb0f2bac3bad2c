/*
 * Owns the single HTTP client for the push SDK and wraps each ApiService call with the headers,
 * signatures and parameters the server expects. The constructor builds an OkHttp client with
 * five-second timeouts and the SDK's TLS socket factory. configure must then run to create the api
 * proxy and the basic-auth value from the server data, because every request method uses api.
 * buildHeaders is the common step before most requests. History requests also sign their query
 * with RequestSigner and write the returned messages into LocalCache before handing the response
 * on.
 */
package ru.elletra.push.sdk.api;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import history.HistoryQuery;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.reactivex.schedulers.Schedulers;

import app.subscribe.HistoryLoader;
import app.subscribe.MessageRepository;

import ru.elletra.push.sdk.api.requestParams.UpdateStatusParams;
import ru.elletra.push.sdk.api.response.HistoryResponse;
import ru.elletra.push.sdk.api.response.SendLogsResponse;
import ru.elletra.push.sdk.api.response.StatusResponse;
import ru.elletra.push.sdk.api.response.SubscriberInfo;
import ru.elletra.push.sdk.api.socket.TLSSocketFactory;
import ru.elletra.push.sdk.keystore.RequestSigner;
import ru.elletra.push.sdk.logging.LogWriter;
import ru.elletra.push.sdk.model.content.HistoryMessage;
import ru.elletra.push.sdk.model.push.Message;
import ru.elletra.push.sdk.storage.LocalCache;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;

import okhttp3.RequestBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;

import io.reactivex.disposables.Disposable;

public class RetrofitClient {
    /**
     * Null until configure succeeds, since it is assigned only there from the Retrofit builder.
     */
    public ApiService api;
    public final retrofit2.converter.gson.GsonConverterFactory converterFactory;
    public final Retrofit.Builder retrofitBuilder;
    public final OkHttpClient httpClient;
    public String serverUrl;
    /**
     * Basic-auth credential built in configure from login and password. It stays null when either
     * is missing, and buildHeaders copies it into each header map it builds.
     */
    public String authHeader;
    public static final String TAG = RetrofitClient.class.toString();

    public static RetrofitClient instance;

    /**
     * Lazily creates the shared client with double-checked locking. The Context from the first
     * call is the one the constructor uses, and later contexts are ignored here.
     */
    public static RetrofitClient getInstance(Context context){
        if (instance == null) {
            synchronized (RetrofitClient.class) {
                if (instance == null)
                    instance = new RetrofitClient(context);
            }
        }
        return instance;
    }

    /**
     * Builds a fresh header map for one request. Caller entries are copied except authorization,
     * content-type and push-enabled, compared case-insensitively, because the client sets those
     * three itself. For example, userHeaders {X-Id=7, authorization=abc} with methodName
     * notifications gives X-Id=7, Authorization=authHeader, the sdk-version content type and
     * push-enabled. Any other method name gets the plain JSON content type, and a null userHeaders
     * yields just the three client headers.
     */
    public final Map<String, String> buildHeaders(Context context, String methodName,  Map<String, String> userHeaders)  {

        Map<String, String> headers = new HashMap<>();

        String contentType = "application/json; version=2; charset=utf-8;";
        if (userHeaders == null) {
            headers.put("Authorization", authHeader);
            if (methodName.equals("notifications")) {
                contentType = "application/json; version=2; sdk-version=1.6.1.3; charset=utf-8;";
            }
        } else {
            for (String key : userHeaders.keySet()) {
                if (!key.equalsIgnoreCase("authorization") && !key.equalsIgnoreCase("content-type") && !key.equalsIgnoreCase("push-enabled")) {
                    headers.put(key, userHeaders.get(key));
                }
            }

            headers.put("Authorization", authHeader);
            if (methodName.equals("notifications")) {
                contentType = "application/json; version=2; sdk-version=1.6.1.3; charset=utf-8;";
            }
        }

        headers.put("Content-type", contentType);

        // Sent as the string true or false from areNotificationsEnabled, which is evaluated again
        // on every call.
        headers.put("push-enabled", String.valueOf(areNotificationsEnabled(context)));

        return headers;
    }

    /**
     * Returns false when notifications are off for the app. Otherwise it checks the channel with
     * id 1 and returns false only if that channel exists with importance NONE. It returns true if
     * the channel has another importance or does not exist, and false if the NotificationManager
     * service is unavailable.
     */
    public final boolean areNotificationsEnabled(Context context) {
        boolean commonNotificationStatus = androidx.core.app.NotificationManagerCompat.from(context).areNotificationsEnabled();
        final String CHANNEL_ID = "1";
        if (commonNotificationStatus) { // also check the SDK's own notification channel
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if(notificationManager != null) {
                NotificationChannel channel = notificationManager.getNotificationChannel(CHANNEL_ID);
                if(channel != null) {
                    return channel.getImportance() != NotificationManager.IMPORTANCE_NONE;
                } else {
                    return true;
                }
            } else {
                return false;
            }
        }
        return commonNotificationStatus;
    }

    public RetrofitClient(Context context) {
        okhttp3.logging.HttpLoggingInterceptor loggingInterceptor = new okhttp3.logging.HttpLoggingInterceptor();

        // Only request and response lines are logged so credentials stay out of the log
        loggingInterceptor.setLevel(okhttp3.logging.HttpLoggingInterceptor.Level.BASIC);

        // The same five-second limit applies to connecting, to reading and to the whole call
        // including retries, so a single call is cut off after five seconds in total.
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
                .addInterceptor(loggingInterceptor)
                .connectTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .callTimeout(5, TimeUnit.SECONDS);

        // Lenient Gson accepts slightly malformed JSON from the server instead of failing the
        // parse.
        converterFactory = retrofit2.converter.gson.GsonConverterFactory.create(new GsonBuilder().setLenient().create());

        // If the socket factory cannot be created, the error is logged and the client is built
        // without it. A null trust manager is only logged and the socket factory is not applied.
        try {
            TLSSocketFactory socketFactory = new TLSSocketFactory(context);
            if(socketFactory.getTrustManager() == null)
                LogWriter.getInstance(context).logEvent("error", "RetrofitClient", "error", null, "trustManager is NULL", 1, null, null, TAG);
            else
                clientBuilder.sslSocketFactory(socketFactory, socketFactory.getTrustManager()).build();
        } catch (KeyManagementException | NoSuchAlgorithmException | KeyStoreException e) {
            LogWriter.getInstance(context).logEvent("error", "RetrofitClient", "error", null, e.getMessage(), 1, null, null, TAG);
        }

        // Built after the TLS step, so the socket factory, when one was set, is part of the client
        // every request uses.
        httpClient = clientBuilder.build();

        retrofitBuilder = new Retrofit.Builder();
    }

    /**
     * Must run before any request. It strips all whitespace from the server URL, then attaches the
     * Gson converter, the RxJava2 adapter that lets getHistory return a Single, and the shared
     * OkHttp client before creating api. A null URL or a builder failure is only logged.
     */
    public void configure(Context context, IServerData serverData) {
        try {
            if(serverData.getServerUrl() == null) throw new IllegalArgumentException("baseUrl is NULL");

            retrofitBuilder.baseUrl(serverData.getServerUrl().replaceAll("\\s+",""));
            retrofitBuilder.addConverterFactory(converterFactory);
            retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
            retrofitBuilder.client(httpClient);

            api = retrofitBuilder.build().create(ApiService.class);
            if(serverData.getServerLogin() != null && serverData.getServerPassword() != null)
                authHeader = okhttp3.Credentials.basic(serverData.getServerLogin(), serverData.getServerPassword());

        } catch (Exception e) {
            LogWriter.getInstance(context).logEvent("error", "RetrofitClient", "error", null, e.getMessage(), 1, null, null, TAG);
        }
    }

    /**
     * Sends a delivery or read status synchronously on the calling thread. statusCode 1 becomes
     * Delivered and 2 becomes Read, and any other positive code sends a null status. Zero or a
     * negative code returns null without a request. When fileHeaders is given, its entries go out
     * as query parameters through updateStatusWithHeaders.
     */
    public Response<StatusResponse> updateStatus(Context context, String address, String messageId, int statusCode, String statusMessage,  Map<String, String> userHeaders, Map<String, String> fileHeaders) throws IOException {
        String status = null;
        if (statusCode <= 0)
            return null;
        if(statusCode == 1)
            status = "Delivered";
        else if (statusCode == 2)
            status = "Read";

        UpdateStatusParams usp = new UpdateStatusParams(context, address, messageId, status, statusMessage);

        Map<String, String> headers = buildHeaders(context, "notifications", userHeaders);

        Call<StatusResponse> call;
        if(fileHeaders == null)
            call = api.updateStatus(usp, headers);
        else
            call = api.updateStatusWithHeaders(usp, fileHeaders, headers);

        return call.execute();
    }

    /**
     * Signs the subscriber/get method over the address alone, formatted with %s, then executes
     * synchronously. The requestAddress query is passed as null, which Retrofit leaves out of the
     * URL.
     */
    public Response<List<SubscriberInfo>> getSubscriberInfo(Context context, String address, String requestAddress, Map<String, String> headers) throws IOException {

        String signature = RequestSigner.getInstance(context, address).sign(context, "subscriber/get", String.format("%s", address));
        Call<List<SubscriberInfo>> call = api.getSubscribers(address, null, signature, buildHeaders(context, "all", headers));
        return call.execute();
    }

    /**
     * Uploads a log pack as multipart to serverUrl, executed synchronously. clientId and deviceId
     * are always sent as text parts. filename and the file part are added only when both filename
     * and logPack are non-null; otherwise both stay null and are left out of the body. A null
     * headers map becomes an empty one, and no Authorization or push-enabled header is added here.
     */
    public Response<SendLogsResponse> sendLogs(String clientId, String deviceId, String filename, Map<String, String> headers, File logPack) throws IOException {
        RequestBody cId = RequestBody.create(MediaType.parse("text/plain"), clientId);
        RequestBody dId = RequestBody.create(MediaType.parse("text/plain"), deviceId);
        if(headers == null)
            headers = new HashMap<>();
        RequestBody logfileName = null;
        MultipartBody.Part filePart = null;
        if(filename != null && logPack != null) {
            logfileName = RequestBody.create(MediaType.parse("text/plain"), filename);
            RequestBody fileBody = RequestBody.create(MediaType.parse("text/plain"), logPack);
            filePart = MultipartBody.Part.createFormData("logfile", logPack.getName(), fileBody);
        }

        Call<SendLogsResponse> call = api.uploadLogs(serverUrl, cId, dId, logfileName, headers, filePart);
        return call.execute();
    }

    /**
     * Nothing is sent until the Single is subscribed, and each subscription runs fetchHistory
     * again and makes a new signed request.
     */
    public Single<HistoryResponse> getHistory(Context context, String address, String requestAddress, HistoryQuery fields, Map<String, String> headers) {

        return Single.create(emitter -> fetchHistory(fields, address, requestAddress, context, headers, emitter));
    }

    /**
     * Signs and sends the history request, then converts and stores the returned messages before
     * completing the emitter. Errors from the null check, from signing or from the request itself
     * are logged and passed to emitter.onError.
     */
    private void fetchHistory(HistoryQuery fields, String address, String requestAddress, Context context, Map<String, String> headers, SingleEmitter<HistoryResponse> emitter) {
        try {
            String signData;
            StringBuilder signDataBuilder = new StringBuilder();
            // A LinkedHashMap keeps insertion order, so the signed string always lists the filters
            // as minId, maxId, minDate, maxDate, count.
            Map<String, String> params = new LinkedHashMap<>();

            if (fields == null) throw new IllegalArgumentException("fields is NULL");

            if (fields.minId != null) {
                params.put("minId", fields.minId);
            }
            if (fields.maxId != null) {
                params.put("maxId", fields.maxId);
            }
            if (fields.minDate != null) {
                params.put("minDate", fields.minDate);
            }
            if (fields.maxDate != null) {
                params.put("maxDate", fields.maxDate);
            }
            if (fields.count != null) {
                params.put("count", fields.count);
            }

            if (params.size() > 0)
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    signDataBuilder.append(entry.getKey()).append(entry.getValue());
                }

            // For example, address a1 with no requestAddress, minId 5 and count 10 gives
            // a1minId5count10. With requestAddress r2 it becomes a1r2minId5count10. Null filters
            // contribute nothing.
            signData = requestAddress == null ?
                    String.format("%s%s", address, signDataBuilder.toString()) :
                    String.format("%s%s%s", address, requestAddress, signDataBuilder.toString());


            String signature = RequestSigner.getInstance(context, address).sign(context, "push/messages/history/get", signData);
            // Filter values are sent exactly as they appear in fields, matching the signed string.
            // The response is observed on the Android main thread.
            api.getHistory(address,
                            requestAddress,
                            fields.minId,
                            fields.maxId,
                            fields.minDate,
                            fields.maxDate,
                            fields.count,
                            signature,
                            buildHeaders(context, "all", headers)
                            )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SingleObserver<HistoryResponse>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onSuccess(HistoryResponse historyResponse) {
                            int repositoryState = MessageRepository.DEFAULT_ID;
                            ArrayList<Message> messages = new ArrayList<>();
                            // sentDate values are parsed in this pattern using the device's
                            // default locale and time zone, and the same formatter is handed to
                            // HistoryLoader.
                            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
                            for (HistoryMessage historyMessage : historyResponse.getMessages()) {
                                // Entries without a messageId are skipped without logging. An
                                // entry whose date fails to parse or whose conversion throws is
                                // logged and dropped, and the remaining entries are still
                                // processed.
                                if (historyMessage.messageId != null) {
                                    try {
                                        Date sentDate = dateFormat.parse(historyMessage.sentDate);
                                        String content = historyMessage.content;
                                        // customData is serialised back to a JSON string, and the
                                        // last flag is true only when content is non-empty.
                                        Message message = new Message(historyMessage.messageId, historyMessage.title, null,
                                                historyMessage.message, historyMessage.content,
                                                historyMessage.customData != null ? new Gson().toJson(historyMessage.customData) : null,
                                                sentDate, 1, content != null && !content.isEmpty());
                                        message.setType(0);
                                        messages.add(message);
                                    } catch (Exception e) {
                                        LogWriter.getInstance(context).logEvent("error", "getHistory", "error", null, null, 1, e.getMessage(), null, "message-repository");
                                    }
                                }
                            }
                            // Insertion runs on the io scheduler and its result goes to
                            // HistoryLoader. The emitter below does not wait for it, so
                            // subscribers can receive the response before the messages are stored.
                            LocalCache.getInstance(context).messageDao().insertMessages(messages)
                                    .observeOn(Schedulers.io())
                                    .subscribeOn(Schedulers.io())
                                    .subscribe(new HistoryLoader(historyResponse, dateFormat, context));
                            historyResponse.getMoreMessagesForSent();
                            emitter.onSuccess(historyResponse);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Network or parse failures of the history call are logged under
                            // retrofit-client and forwarded to the subscriber.
                            LogWriter.getInstance(context).logEvent("error", "getHistory", "error", null, null, 1, e.getMessage(), null, "retrofit-client");
                            emitter.onError(e);
                        }
                    });
        } catch (Exception e) {
            LogWriter.getInstance(context).logEvent("error", "getHistory", "error", null, null, 1, e.getMessage(), null, "retrofit-client");
            emitter.onError(e);
        }
    }

    /**
     * {@link #buildHeaders} under the name the content worker uses.
     */
    public final Map<String, String> getHeaders(Context context, String methodName, Map<String, String> userHeaders) {
        return buildHeaders(context, methodName, userHeaders);
    }

    /**
     * {@link #getSubscriberInfo} under the name the subscriber check uses.
     */
    public Response<List<SubscriberInfo>> subscriberGet(Context context, String address, String requestAddress, Map<String, String> headers) throws IOException {
        return getSubscriberInfo(context, address, requestAddress, headers);
    }

    /**
     * {@link #getHistory} under the name the subscribe repository uses to prefetch history.
     */
    public Single<HistoryResponse> getLastPushMessages(Context context, String address, String requestAddress, HistoryQuery fields, Map<String, String> headers) {
        return getHistory(context, address, requestAddress, fields, headers);
    }

    /**
     * Asynchronous form of updateStatus, with the same status mapping and header handling, but the
     * call is enqueued and onCompleted receives the result. For a zero or negative statusCode the
     * method returns without sending, and onCompleted is never called.
     */
    public void updateStatusAsync(final Context context, String address, String messageId,int statusCode, String text, Map<String, String> userHeaders, Map<String, String> fileHeaders, final Callback<StatusResponse> onCompleted) {
        if (statusCode <= 0)
            return;
        String status;
        if(statusCode == 1)
            status = "Delivered";
        else if (statusCode == 2)
            status = "Read";
        else
            status = null;

        UpdateStatusParams usp = new UpdateStatusParams(context, address, messageId, status, text);

        Map<String, String> headers = buildHeaders(context, "notifications", userHeaders);

        Call<StatusResponse> call;
        if(fileHeaders == null)
            call = api.updateStatus(usp, headers);
        else
            call = api.updateStatusWithHeaders(usp, fileHeaders, headers);

        call.enqueue(onCompleted);
    }

}
