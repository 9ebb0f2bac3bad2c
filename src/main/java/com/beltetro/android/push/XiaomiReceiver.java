/*
 * Connects the push SDK to the app through these overrides. showMessage draws a notification
 * through PushNotifier only while the push switch in the app's preferences is on, and otherwise
 * cancels that id. getAdditionalHeaders refreshes the tokens and then adds a bearer header for
 * every host except notifications. All server settings come from one ServerConfig created with the
 * receiver.
 */
package com.beltetro.android.push;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

import com.xiaomi.mipush.sdk.MiPushMessage;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import app.api.AuthInterceptor;

import app.presenter.PushNotificationsFragment;
import app.push.PushNotifier;
import app.push.ServerConfig;
import app.util.SessionStore;
import ru.elletra.push.sdk.model.messaging.WingsXcmReceiver;
import ru.elletra.push.sdk.model.push.MiMessage;

/**
 * The app's receiver of Xiaomi push messages (WingsXcmReceiver's concrete side, as FirebaseService
 * and HuaweiService are for Google and Huawei): server data from ServerConfig, headers and the
 * push switch as in FirebaseService.
 */
public final class XiaomiReceiver extends WingsXcmReceiver {
    private final ServerConfig serverData = new ServerConfig();

    @Override
    public MiPushMessage modifyMessage(MiPushMessage remoteMessage) {
        return remoteMessage;
    }

    @Override
    public void showMessage(MiMessage message, int notificationId, String channelId) {
        Context context = message.getContext();
        // The switch defaults to false, so a device where it was never stored gets no visible
        // notification.
        if (context.getSharedPreferences("cetelem_prefs", Context.MODE_PRIVATE).getBoolean(PushNotificationsFragment.Companion.getKey(), false)) {
            PushNotifier.INSTANCE.showXiaomiNotification(context, notificationId, channelId, message);
        } else {
            NotificationManagerCompat.from(context).cancel(notificationId);
        }
    }

    @Override
    public Map<String, String> getAdditionalHeaders(String hostname) {
        // The match ignores case. This host gets a new empty map, so there is no token refresh and
        // no auth header.
        if ("notifications".equalsIgnoreCase(hostname)) return new LinkedHashMap<>();
        // This runs before the token is read, so the header carries whatever access token
        // SessionStore holds after the refresh.
        AuthInterceptor.companion.refreshTokens(context.getApplicationContext());
        // singletonMap gives an unmodifiable one-entry map, unlike the empty LinkedHashMap of the
        // other branch.
        return Collections.singletonMap("X-Authorization", "Bearer " + SessionStore.instance.getAccessToken());
    }

    @Override
    public String getDefaultAddress() {
        return "";
    }

    @Override
    public String getServerUrl() {
        return serverData.getServerUrl();
    }

    @Override
    public String getServerLogin() {
        return serverData.getServerLogin();
    }

    @Override
    public String getServerPassword() {
        return serverData.getServerPassword();
    }

    @Override
    public String getLogsUrl() {
        return serverData.getLogsUrl();
    }

    @Override
    public String getAppVersion() {
        return serverData.getAppVersion();
    }
}
