/*
 * Queues login-related events and dispatches them on the shared callback executor to the login
 * listener. For failure events, it translates numeric error codes into LoginError values. Adding
 * an event or setting a non-null listener schedules a drain. The drain polls in FIFO order, stops
 * as soon as the listener is null, and calls the listener method that matches each event type.
 * Events recorded before a listener exists stay queued until setLoginListener supplies one.
 */
package com.voximplant.sdk.internal.callbacks;

import com.voximplant.sdk.client.IClientLoginListener;
import com.voximplant.sdk.client.LoginError;
import com.voximplant.sdk.internal.Logger;
import com.voximplant.sdk.internal.SharedData;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;

public class LoginCallbackController {
    private IClientLoginListener loginListener;
    private ConcurrentLinkedQueue<Callback> loginCallbacksQueue = new ConcurrentLinkedQueue<>();
    private Executor callbackExecutor = SharedData.getCallbackExecutor();

    /**
     * Used for both login and token-refresh failures. For example, 401 gives INVALID_PASSWORD and
     * 701 gives TOKEN_EXPIRED, while any unlisted code, such as 500 or 0, falls through to
     * INTERNAL_ERROR.
     */
    private LoginError convertLoginErrorCodeToEnumValue(int errorCode) {
        LoginError error;
        switch (errorCode) {
            case 404:
                error = LoginError.INVALID_USERNAME;
                break;
            case 401:
                error = LoginError.INVALID_PASSWORD;
                break;
            case 403:
                error = LoginError.ACCOUNT_FROZEN;
                break;
            case 503:
                error = LoginError.NETWORK_ISSUES;
                break;
            case 408:
                error = LoginError.TIMEOUT;
                break;
            case 701:
                error = LoginError.TOKEN_EXPIRED;
                break;
            case 491:
                error = LoginError.INVALID_STATE;
                break;
            default:
                error = LoginError.INTERNAL_ERROR;
        }
        return error;
    }

    private void runLoginCallbackQueue() {
        callbackExecutor.execute(() -> {
            // Every enqueue with a listener present submits a new task, so a task may find the
            // queue already drained by an earlier one and do nothing.
            while (!loginCallbacksQueue.isEmpty()) {
                IClientLoginListener listener = loginListener;
                if (listener == null) {
                    break;
                }
                // A null from poll, caused by a concurrent drain taking the last event, matches no
                // branch below and is skipped.
                Callback callback = loginCallbacksQueue.poll();
                if (callback instanceof OnLoginSuccessful) {
                    Logger.i("Invoke onLoginSuccessful");
                    OnLoginSuccessful event = (OnLoginSuccessful) callback;
                    listener.onLoginSuccessful(event.getDisplayName(), event.getLoginTokens());
                }
                // The raw code is logged before conversion, so the original number stays visible
                // even when it collapses to INTERNAL_ERROR.
                if (callback instanceof OnLoginFailed) {
                    OnLoginFailed event = (OnLoginFailed) callback;
                    Logger.i("Invoke onLoginFailed " + event.getErrorCode());
                    LoginError error = convertLoginErrorCodeToEnumValue(event.getErrorCode());
                    listener.onLoginFailed(error);
                }
                // Refresh failures share the same mapping, so a code of 408 reaches
                // onRefreshTokenFailed as TIMEOUT.
                if (callback instanceof OnRefreshTokenFailed) {
                    Logger.i("Invoke onRefreshTokenFailed");
                    OnRefreshTokenFailed event = (OnRefreshTokenFailed) callback;
                    LoginError error = convertLoginErrorCodeToEnumValue(event.getErrorCode());
                    listener.onRefreshTokenFailed(error);
                }
                if (callback instanceof OnRefreshTokenSuccess) {
                    Logger.i("Invoke onRefreshTokenSuccess");
                    OnRefreshTokenSuccess event = (OnRefreshTokenSuccess) callback;
                    listener.onRefreshTokenSuccess(event.getLoginTokens());
                }
                // Callback types not tested here are polled and discarded without reaching the
                // listener.
                if (callback instanceof OnOneTimeKeyGenerated) {
                    Logger.i("Invoke onOneTimeKeyGenerated");
                    OnOneTimeKeyGenerated event = (OnOneTimeKeyGenerated) callback;
                    listener.onOneTimeKeyGenerated(event.getKey());
                }
            }
        });
    }

    /**
     * The event is queued unconditionally, so results produced before a listener is registered are
     * replayed in order once one is set.
     */
    public void addLoginCallbackToQueue(Callback callback) {
        loginCallbacksQueue.add(callback);
        if (loginListener != null) {
            runLoginCallbackQueue();
        }
    }

    /**
     * A null listener stores null and schedules nothing; pending events wait until a non-null
     * listener is set.
     */
    public void setLoginListener(IClientLoginListener loginListener) {
        this.loginListener = loginListener;
        if (loginListener != null) {
            runLoginCallbackQueue();
        }
    }
}
