/*
 * Declares the push server's HTTP endpoints as a Retrofit interface. RetrofitClient builds the
 * implementation against its configured base URL, so the relative paths here resolve under that
 * URL. Every method also takes a header map that is merged into the request, and RetrofitClient
 * fills it with authorization, content type and notification state. Most methods return a Call
 * that the caller runs with execute or enqueue. History instead returns an RxJava Single through
 * the call adapter that RetrofitClient registers.
 */
package ru.elletra.push.sdk.api;

import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import ru.elletra.push.sdk.api.requestParams.SubscribeParams;
import ru.elletra.push.sdk.api.requestParams.UnsubscribeParams;
import ru.elletra.push.sdk.api.requestParams.UpdateStatusParams;
import ru.elletra.push.sdk.api.requestParams.UpdateSubscriberParams;
import ru.elletra.push.sdk.api.response.ContentResponse;
import ru.elletra.push.sdk.api.response.HistoryResponse;
import ru.elletra.push.sdk.api.response.SendLogsResponse;
import ru.elletra.push.sdk.api.response.StatusResponse;
import ru.elletra.push.sdk.api.response.SubscriberInfo;

import io.reactivex.Single;

import okhttp3.RequestBody;
import okhttp3.MultipartBody;

public interface ApiService {
    @Headers("Content-type: application/json; version=2; charset=utf-8;")
    @POST("subscriber/update")
    Call<StatusResponse> updateSubscriber(@Body UpdateSubscriberParams subscriberParams,
                                                    @HeaderMap Map<String, String> headers);
    @Headers("Content-type: application/json; version=2; charset=utf-8;")
    @POST("subscribe")
    Call<StatusResponse> subscribe(@Body SubscribeParams sp,
                                         @HeaderMap Map<String, String> headers);
    @HTTP(method = "DELETE", path = "unsubscribe", hasBody = true)
    @Headers("Content-type: application/json; version=2; charset=utf-8;")
    Call<StatusResponse> unsubscribe(@Body UnsubscribeParams up,
                                           @HeaderMap Map<String, String> headers);
    /**
     * The content type here names an sdk-version, matching the one RetrofitClient.buildHeaders
     * chooses when the method name is notifications.
     */
    @Headers("Content-type: application/json; version=2; sdk-version=1.6.1.3; charset=utf-8;")
    @PUT("notifications")
    Call<StatusResponse> updateStatus(@Body UpdateStatusParams usp,
                                            @HeaderMap Map<String, String> headers);
    /**
     * Same endpoint and body as updateStatus, but the first map is sent as URL query parameters
     * despite its name, and only the second map becomes request headers.
     */
    @Headers("Content-type: application/json; version=2; sdk-version=1.6.1.3; charset=utf-8;")
    @PUT("notifications")
    Call<StatusResponse> updateStatusWithHeaders(@Body UpdateStatusParams usp,
                                                       @QueryMap Map<String, String> headers,
                                                       @HeaderMap Map<String, String> headers2);
    /**
     * Sends a multipart POST to the absolute address given in url, which replaces the base URL.
     * Client, device and filename go as text parts and file as the uploaded part. Retrofit leaves
     * out any part whose value is null.
     */
    @Multipart
    @POST
    Call<SendLogsResponse> uploadLogs(@Url String url,
                                      @Part("client") RequestBody client,
                                      @Part("device") RequestBody device,
                                      @Part("filename") RequestBody filename,
                                      @HeaderMap Map<String, String> headers,
                                      @Part MultipartBody.Part file);
    /**
     * Values marked encoded go into the query string as given, without percent-encoding, while
     * Retrofit encodes address, requestAddress and signature. A null value drops that parameter
     * from the URL, so only the filters that were set appear.
     */
    @GET("push/messages/history/get")
    @Headers("Content-type: application/json; version=2; charset=utf-8;")
    Single<HistoryResponse> getHistory(@Query("address") String address,
                                        @Query("requestAddress") String requestAddress,
                                        @Query(value = "minId", encoded = true) String minId,
                                        @Query(value = "maxId", encoded = true) String maxId,
                                        @Query(value = "minDate", encoded = true) String minDate,
                                        @Query(value = "maxDate", encoded = true) String maxDate,
                                        @Query(value = "count", encoded = true) String count,
                                        @Query(value = "signature", encoded = false) String signature,
                                        @HeaderMap Map<String, String> headers);
    /**
     * Parses the response as a list of SubscriberInfo; getSubscriber below calls the same endpoint
     * but returns the raw JSON tree.
     */
    @GET("subscriber/get")
    Call<List<SubscriberInfo>> getSubscribers(@Query("address") String address,
                                              @Query("requestAddress") String requestAddress,
                                              @Query("signature") String signature,
                                              @HeaderMap Map<String, String> headers);
    /**
     * Returns the content/download body as an untyped JSON tree, whereas downloadContent maps the
     * same endpoint onto ContentResponse.
     */
    @GET("content/download")
    Call<JsonElement> downloadFile(@Query("address") String address,
                                              @Query("messageId") String messageId,
                                              @Query("signature") String signature,
                                              @HeaderMap Map<String, String> headers);
    @GET("content/download")
    Call<ContentResponse> downloadContent(@Query("address") String address,
                                            @Query("messageId") String messageId,
                                            @Query("signature") String signature,
                                            @HeaderMap Map<String, String> headers);
    @GET("subscriber/get")
    Call<JsonElement> getSubscriber(@Query("address") String address,
                                          @Query("requestAddress") String requestAddress,
                                          @Query("signature") String signature,
                                          @HeaderMap Map<String, String> headers);
}
