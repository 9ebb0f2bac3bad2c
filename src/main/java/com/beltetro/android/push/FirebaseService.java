/*
 * Handles push messages that arrive through Firebase Cloud Messaging, on top of the push SDK's
 * base service. Each message passes unchanged through modifyMessage. showMessage then checks a
 * stored opt-in flag and either hands the message to PushNotifier or cancels the notification with
 * that id. When asked for headers for a host, getAdditionalHeaders refreshes tokens and returns a
 * bearer header, except for the notifications host. The server URL, login, password, logs URL and
 * app version all come from the held IServerData.
 */
package com.beltetro.android.push;

import android.content.Context;
import android.util.Log;

import androidx.annotation.Keep;
import androidx.core.app.NotificationManagerCompat;

import com.google.firebase.messaging.RemoteMessage;

import app.api.AuthInterceptor;
import app.presenter.PushNotificationsFragment;
import app.push.PushNotifier;
import app.push.ServerConfig;
import app.util.SessionStore;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.LinkedHashMap;
import java.util.Map;

import ru.elletra.push.sdk.api.IServerData;
import ru.elletra.push.sdk.model.messaging.WingsFcmService;

/**
 * Наследник WingsFcmService
 * Класс-обработчик пуш-событий, пришедших на девайс.
 */
public final class FirebaseService extends WingsFcmService {

    /**
     * Source of the server URL, credentials, logs URL and app version. The no-argument constructor
     * sets it to a new ServerConfig.
     */
    private final IServerData serverData;

    /**
     * Android creates services through a no-argument constructor. Mask 1 makes the delegating
     * constructor ignore the null and use ServerConfig.
     */
    public FirebaseService() {
        this(null, 1, null);
    }

    public FirebaseService(IServerData serverData) {
        super();
        this.serverData = serverData;
    }

    // Bit 0 of defaultsMask set: use ServerConfig instead of the given server data
    public FirebaseService(IServerData serverData, int defaultsMask, DefaultConstructorMarker marker) {
        // With mask 0 the given serverData is kept as it is. The marker argument is never read.
        this((defaultsMask & 1) != 0 ? new ServerConfig() : serverData);
    }

    @Override
    public RemoteMessage modifyMessage(RemoteMessage remoteMessage) {
        return remoteMessage;
    }

    @Override
    public void showMessage(RemoteMessage remoteMessage, int notificationId, String channelId) {
        Log.i(FirebaseService.class.getSimpleName(), "ShowMessage: notificationId= " + notificationId + ", channelId = " + channelId);
        // The notification is shown only when the flag stored under the fragment's key in
        // cetelem_prefs is true. A missing flag counts as false, so a user who never turned
        // notifications on sees nothing.
        if (getSharedPreferences("cetelem_prefs", Context.MODE_PRIVATE).getBoolean(PushNotificationsFragment.Companion.getKey(), false)) {
            PushNotifier.INSTANCE.showFirebaseNotification(this, notificationId, channelId, remoteMessage);
        } else {
            // Cancelling by this id clears any notification posted under it, and does nothing if
            // none exists.
            NotificationManagerCompat.from(this).cancel(notificationId);
        }
    }

    @Override
    public Map<String, String> getAdditionalHeaders(String hostname) {
        Log.i("FirebaseService[AH]", String.valueOf(hostname));
        // The notifications host gets an empty map and so also skips the token refresh below. The
        // comparison is case-sensitive, and a null hostname does not match.
        if (kotlin.text.StringsKt.equals(hostname, "notifications", false)) {
            return new LinkedHashMap<>();
        }
        AuthInterceptor.TokenRefresher tokenRefresher = AuthInterceptor.companion;
        Context applicationContext = getApplicationContext();
        // The refresh runs before the token is read, so the header uses whatever SessionStore
        // holds once it returns. It runs on every header request for any other host.
        tokenRefresher.refreshTokens(applicationContext);
        // Example: an access token abc gives the single header X-Authorization with the value
        // Bearer abc.
        return MapsKt.mapOf(TuplesKt.to("X-Authorization", "Bearer " + SessionStore.instance.getAccessToken()));
    }

    @Override
    public String getDefaultAddress() {
        return "";
    }

    @Keep
    @Override
    public String getLogsUrl() {
        // Each server getter delegates to serverData. @Keep stops code shrinking from removing or
        // renaming these overrides.
        return serverData.getLogsUrl();
    }

    @Keep
    @Override
    public String getAppVersion() {
        return serverData.getAppVersion();
    }

    @Keep
    @Override
    public String getServerUrl() {
        return serverData.getServerUrl();
    }

    @Keep
    @Override
    public String getServerLogin() {
        return serverData.getServerLogin();
    }

    @Keep
    @Override
    public String getServerPassword() {
        return serverData.getServerPassword();
    }

    @Override
    public void onNewToken(String newToken) {
        // Only forwards the new token to the base service and adds no handling of its own.
        super.onNewToken(newToken);
    }
}
