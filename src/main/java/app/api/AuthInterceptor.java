/*
 * Attaches a bearer token and fixed client headers to each outgoing OkHttp request, picking the
 * token from SessionStore by the request's "@" marker header. When a request not marked NoAuth
 * gets a 410 response, intercept blocks while TokenRefresher.updateAccessToken calls the refresh
 * endpoint. It then closes the first response and resends the request with the token read again. A
 * 403 response is parsed as an ErrorResponse and, depending on its code, may start a screen or
 * show a dialog. TokenRefresher is one shared instance whose synchronized update makes concurrent
 * refreshes run one at a time.
 */
package app.api;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.beltetro.android.activity.AuthorizationActivity;
import com.beltetro.android.activity.MainScreenActivity;
import com.beltetro.android.api.pojo.requests.DeviceInfo;
import com.beltetro.android.api.pojo.requests.RefreshAccessTokenRequest;
import com.beltetro.android.api.pojo.requests.RefreshTokenRequest;
import com.beltetro.android.api.pojo.response.Auth;
import com.beltetro.android.api.pojo.response.ErrorResponse;
import com.beltetro.android.api.pojo.response.RefreshTokenResponse;
import com.beltetro.android.view.transfers.between_my_accounts.BetweenMyAccountsActivity;
import com.beltetro.android.view.transfers.sbp.SbpActivity;

import java.io.IOException;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import retrofit2.HttpException;

import com.google.gson.Gson;

import app.util.AppUtils;
import app.util.SessionStore;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.Headers;
import okhttp3.Interceptor;

/**
 * Добавляет заголовки в запросы и
 * ожидает ответ с кодом 410, по которому понимает, что нужно обновить токен
 * что бы повторить запрос.
 */
public final class AuthInterceptor implements Interceptor {

    /**
     * Single refresher shared by every interceptor; because updateAccessToken is synchronized on
     * it, threads that hit 410 together refresh one after another rather than in parallel.
     */
    public final static TokenRefresher companion = new AuthInterceptor.TokenRefresher();

    /**
     * Schedulers.newThread gives each subscription its own new thread; the refresh calls subscribe
     * on it while the calling thread waits in blockingFirst.
     */
    private static final Scheduler scheduler;

    static {
       scheduler = io.reactivex.schedulers.Schedulers.newThread();
    }

    private final Context context;

    private final String tag;


    public AuthInterceptor(Context context) {
        this.context = context;
        this.tag = AuthInterceptor.class.getSimpleName();
    }

    /**
     * Picks the token by the values of the "@" header. NoAuth gives an empty string, so the header
     * becomes "Bearer " with nothing after it. USE_RECOVERY_TOKEN gives the recovery token, or the
     * access token when the recovery token is empty. Every other request gets the access token.
     */
    private final String resolveToken(Request request){
        String accessToken;
        if (request.headers().values("@").contains("NoAuth")) {
            // запросы авторизации не нуждаются в токене
            accessToken = "";
        } else {
            // для данных запросов используется recovery-токен, а если его нет - access_token
            if (request.headers().values("@").contains("USE_RECOVERY_TOKEN") && SessionStore.INSTANCE.getRecoveryToken().isEmpty()){
                accessToken = SessionStore.INSTANCE.getAccessToken();
            } else if(request.headers().values("@").contains("USE_RECOVERY_TOKEN")){
                accessToken = SessionStore.INSTANCE.getRecoveryToken();
            }
            // для других запросов используется обычный access_token
            else {
                accessToken = SessionStore.INSTANCE.getAccessToken();
            }
        }
        return accessToken;
    }

    /**
     * Replaces the request's whole header set, so the "@" marker and any caller-set headers are
     * not sent; the original request keeps them, which lets intercept resolve the token from it
     * again. Only hash codes of the token and device token are logged, not their values.
     */
    private Response proceedWithToken(Interceptor.Chain chain, Request request, String token) throws IOException {
        Log.i(tag, "[" + Thread.currentThread().getId() + "] Do request " + request.url() + " token hash code " + (token != null ? Integer.valueOf(token.hashCode()) : null) + " refresh " + SessionStore.INSTANCE.getDeviceToken().hashCode());
        Headers headers = new Headers.Builder()
                .add("X-Authorization", "Bearer " + token)
                .add("Mobile-App-Version", "SampleApp 1.18")
                .add("Mobile-OS", "Android")
                .add("Application-Id", "SampleApp")
                .addUnsafeNonAscii("Mobile-Sdk-Data", AppUtils.collectDeviceInfo(context))
                .build();
        return chain.proceed(request.newBuilder().headers(headers).build());
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();

        final String token = resolveToken(request);
        // First attempt, with the token as it stood before any refresh.
        Response httpResponse = proceedWithToken(chain, request, token);

        Log.i(tag, "[" + Thread.currentThread().getId() + "] Response " + httpResponse.code());

        // http 410 - Неправильный токен - зайти также по refresh
        if (httpResponse.code() == 410 && (!request.headers().values("@").contains("NoAuth"))) { // выполнится только при получении http 410
            // With bit 2 set in the flags, attempts becomes 2, so the refresh endpoint is called
            // at most twice; this network thread blocks until it finishes. updateAccessToken
            // catches every failure itself, so the resend below runs whether or not the refresh
            // succeeded.
            AuthInterceptor.TokenRefresher.updateAccessTokenWithDefault(AuthInterceptor.companion, context, 0, 2, null);
            // Leaving the first response open would keep its connection held while the second
            // request runs.
            httpResponse.close(); // must close previous response
            // SessionStore is read again instead of reusing the earlier token, so a token saved
            // during the refresh is the one sent.
            httpResponse = proceedWithToken(chain, request, resolveToken(request));
        }

        // Checked on the final response, so a 403 returned by the resend is handled too.
        if (httpResponse.code() == 403) {
            handleForbidden(httpResponse, context);
        }

        return httpResponse;
    }

    /**
     * Reads the whole body as an ErrorResponse and branches on its string code. 403001 opens
     * MainScreenActivity with the message as FORBIDDEN_ERROR. 403009 and 403010 clear preferences
     * and the session, then open AuthorizationActivity. 403301 and 403302 show a dialog only for
     * the two transfer activities. Any other code does nothing.
     */
    private void handleForbidden(Response httpResponse, Context context) throws IOException {
        Gson gson1 = new Gson();
        ResponseBody body = httpResponse.body();
        Objects.requireNonNull(body);
        ErrorResponse response = gson1.fromJson(body.string(), ErrorResponse.class);
        ErrorResponse errorResponse = response;
        String errorCodeString = errorResponse.getError().getCode();
        switch (errorCodeString) {
            case "403001":
                Intent intent = new Intent(context, MainScreenActivity.class);
                // NEW_TASK lets a non-activity context start the screen; CLEAR_TASK drops the
                // existing back stack so only this screen remains.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("FORBIDDEN_ERROR", errorResponse.getError().getMessage());
                ContextCompat.startActivity(context, intent, null);
                break;
            case "403009":
            case "403010":
                // Both stores are cleared before the login screen starts, so it opens with no
                // session left.
                AppUtils.clearPrefsKeepAntifraud(context);
                SessionStore.INSTANCE.clearSession(context);
                Intent intent2 = new Intent(context, AuthorizationActivity.class);
                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent2.putExtra("antifraud_session_abort", "true");
                intent2.putExtra("error_string", errorResponse.getError().getMessage());
                ContextCompat.startActivity(context, intent2, null);
                break;
            case "403301":
            case "403302":
                // The dialog appears only when the interceptor's context is an instance of one of
                // these two activities; otherwise these codes have no effect.
                if (context instanceof SbpActivity) {
                    SbpActivity sbpActivity = (SbpActivity) context;
                    sbpActivity.showInfoDialog(errorResponse.getError().getMessage());
                }

                if (context instanceof BetweenMyAccountsActivity) {
                    BetweenMyAccountsActivity betweenMyAccountsActivity = (BetweenMyAccountsActivity) context;
                    betweenMyAccountsActivity.showInfoDialog(errorResponse.getError().getMessage());
                }
                break;
        }
    }

    /**
     * Two refresh paths. updateAccessToken counts down attempts after the interceptor sees 410.
     * refreshTokens acts once the stored expiry has passed and falls back to a second endpoint.
     */
    public final static class TokenRefresher {

        private TokenRefresher() {
        }

        /**
         * Each failed try calls itself with attempts - 1, and reaching 0 only logs "Attempts count
         * expired". For example, attempts 2 with two 500000 answers goes 2, then 1, then 0. The
         * recursion re-enters the monitor on the same thread, which Java allows.
         */
        public synchronized void updateAccessToken(Context context, int attempts) {
            Log.i("BasicAuthInterceptor", "[" + Thread.currentThread().getId() + "] Update token ");
            if (attempts != 0) {
                try {
                    // Blocks until the call completes. An HttpException error is turned into a response
                    // parsed from its body, so server error codes reach the switch below. Any
                    // other error is rethrown into the catch.
                    RefreshTokenResponse response = ApiServiceProvider.instance.createService(context).refreshAccessToken(
                                    new RefreshAccessTokenRequest(SessionStore.INSTANCE.getDeviceToken())
                            ).subscribeOn(getScheduler())
                            .onErrorReturn(throwable -> {
                                        // Errors other than HttpException, such as I/O failures,
                                        // are rethrown, so blockingFirst throws and the catch
                                        // below spends an attempt.
                                        if (!(throwable instanceof HttpException)) {
                                            throw io.reactivex.exceptions.Exceptions.propagate(throwable);
                                        }
                                        ResponseBody body = ((HttpException) throwable).response().errorBody();
                                        // With no error body, fromJson(null) gives null; the
                                        // switch then throws on it, and the catch counts that as a
                                        // failed try.
                                        return (new Gson()).fromJson(body != null ? body.string() : null, RefreshTokenResponse.class);
                                    }
                            ).blockingFirst();

                    // Only the error branch looks at the server code; the error case falls through
                    // to default, which just breaks.
                    switch (response.getResponse()) {
                        case ok:
                            Auth auth = response.getAuth();
                            Objects.requireNonNull(auth);
                            // Only this branch stores new credentials.
                            AppUtils.saveAuth(context, auth);
                            break;
                        case error:
                            Intent intent;
                            switch (response.getError().getCode()) {
                                case "410001":
                                    Log.w("UpdateAccessToken", "410001: Access token invalid");
                                    // 410001 and 500000 each spend one attempt and try again; the
                                    // return keeps this frame from reaching the code after the
                                    // switch.
                                    this.updateAccessToken(context, attempts - 1);
                                    return;
                                case "500000":
                                    this.updateAccessToken(context, attempts - 1);
                                    return;
                                // 410002 and 410012 send the user to the login screen in a new,
                                // cleared task without retrying; 410012 also adds the
                                // another_device_entrance extra.
                                case "410002":
                                    Log.w("UpdateAccessToken", "410002: Refresh token invalid");
                                    intent = new Intent(context, AuthorizationActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    ContextCompat.startActivity(context, intent, null);
                                    break;
                                case "410012":
                                    Log.w("UpdateAccessToken", "410012: Other device enter");
                                    intent = new Intent(context, AuthorizationActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    intent.putExtra("another_device_entrance", "value");
                                    ContextCompat.startActivity(context, intent, null);
                                    break;
                                default:
                                    // Unknown codes are logged and neither retried nor acted on.
                                    Log.e("ERROR [" + Thread.currentThread().getId() + "]", response.toString());
                            }
                        default:
                            break;
                    }

                    return;

                } catch (Throwable e) {
                    // Any throwable, including a null parsed response or a failed activity start,
                    // costs one attempt and retries.
                    e.printStackTrace();
                    this.updateAccessToken(context, attempts - 1);
                    return;
                }

            }
            Log.e("ERROR [" + Thread.currentThread().getId() + "]", "Attempts count expired");
            return;
        }

        /**
         * Sets attempts to 2 when bit 2 of default_ is set and keeps the given count otherwise.
         * The interceptor passes attempts 0 with default_ 2, which yields 2; with bit 2 clear, 0
         * would make updateAccessToken only log the expiry.
         */
        public static void updateAccessTokenWithDefault(TokenRefresher refresher, Context context, int attempts, int default_, Object marker) {
            if ((default_ & 2) != 0) {
                attempts = 2;
            }

            refresher.updateAccessToken(context, attempts); // attempts > 0 repeats
        }

        /**
         * Loads the stored session if it is incomplete, then returns without any network call
         * while the current time is before getTokenExpiry. Otherwise it blocks until one of two
         * endpoints answers.
         */
        public void refreshTokens(Context context) {
            SessionStore sessionStore = SessionStore.INSTANCE;

            if (sessionStore.isSessionIncomplete()) {
                sessionStore.loadSession(context);
            }

            long currentTime = System.currentTimeMillis();
            // Expiry is compared with System.currentTimeMillis, so it is read as epoch
            // milliseconds.
            if (currentTime < sessionStore.getTokenExpiry()) {
                return;
            }

            ApiFacade apiFacade = ApiServiceProvider.instance.createService(context);
            RefreshAccessTokenRequest accessTokenRequest = new RefreshAccessTokenRequest(sessionStore.getDeviceToken());
            DeviceInfo deviceInfo = AppUtils.buildDeviceInfoWithSdk(context);
            RefreshTokenRequest refreshTokenRequest = new RefreshTokenRequest(sessionStore.getRefreshToken(), deviceInfo);

            // retry(2L) resubscribes after up to two errors, so this endpoint is called at most
            // three times.
            Observable<RefreshTokenResponse> accessTokenObservable = apiFacade.refreshAccessToken(accessTokenRequest)
                    .doOnSubscribe(disposable -> Log.i("BasicAuthInterceptor", "Try refresh by refresh token"))
                    .doFinally(() -> Log.i("BasicAuthInterceptor", "Refresh by refresh finish"))
                    .doOnError(error -> Log.e("BasicAuthInterceptor", "Refresh by refresh token error", error))
                    .retry(2L);

            Observable<RefreshTokenResponse> refreshTokenObservable = apiFacade.refreshToken(refreshTokenRequest)
                    .doOnSubscribe(disposable -> Log.i("BasicAuthInterceptor", "Try refresh by device token"))
                    .doFinally(() -> Log.i("BasicAuthInterceptor", "Refresh by device finish"))
                    .doOnError(error -> {
                        Log.e("BasicAuthInterceptor", "Refresh by device token error", error);
                        // Only HttpException errors have their body logged; any other error is rethrown.
                        if (error instanceof HttpException) {
                            ResponseBody errorBody = ((HttpException) error).response().errorBody();
                            String errorString = errorBody != null ? errorBody.string() : null;
                            Log.e("BasicAuthInterceptor", "Refresh by device token answer: " + errorString);
                        } else {
                            throw io.reactivex.exceptions.Exceptions.propagate(error);
                        }
                    })
                    .retry(2L);

            // timeout fails the first path when no item arrives within 5000 ms of subscription,
            // its retries included. Any error from that path, timeout or not, switches to
            // refreshTokenObservable, which is also tried up to three times.
            Observable<RefreshTokenResponse> combinedObservable = accessTokenObservable.timeout(5000L, TimeUnit.MILLISECONDS)
                    .subscribeOn(getScheduler())
                    .onErrorResumeNext(refreshTokenObservable)
                    .doOnError(error -> {
                        error.printStackTrace();
                    });

            // If the fallback fails as well, blockingFirst throws to the caller and nothing is
            // saved.
            RefreshTokenResponse refreshTokenResponse = combinedObservable.blockingFirst();
            // A response without auth leaves the stored credentials as they were.
            if (refreshTokenResponse.getAuth() == null) {
                return;
            }

            Log.i("updateByDeviceSuccess", "push_log");
            Auth auth = refreshTokenResponse.getAuth();
            Objects.requireNonNull(auth);
            AppUtils.saveAuth(context, auth);
        }
    }

    public static Scheduler getScheduler() {
        return scheduler;
    }
}
