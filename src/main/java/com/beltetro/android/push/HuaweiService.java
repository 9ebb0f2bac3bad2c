/*
 * Handles push messages that arrive through Huawei Mobile Services push, on top of the push SDK's
 * base service. The flow matches the Firebase handler: messages pass unchanged, a stored opt-in
 * flag decides between showing and cancelling, and other hosts get a freshly refreshed bearer
 * header. It differs in three ways. The channel name comes from a string resource instead of the
 * given channelId. Two hosts, getNotification and notifications, skip the header. onCreate logs
 * service creation. Server URL, credentials, logs URL and app version come from the held
 * IServerData.
 */
package com.beltetro.android.push;

import android.content.Context;
import android.util.Log;

import androidx.annotation.Keep;
import androidx.core.app.NotificationManagerCompat;

import com.beltetro.android.R;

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
import ru.elletra.push.sdk.model.messaging.WingsHcmService;

public final class HuaweiService extends WingsHcmService {

    /**
     * Source of the server and log settings. With the no-argument constructor it is a new
     * ServerConfig.
     */
    private final IServerData serverData;

    /**
     * Mask 1 makes the delegating constructor ignore the null and build a ServerConfig, so the
     * service gets usable settings.
     */
    public HuaweiService() {
        this(null, 1, null);
    }

    public HuaweiService(IServerData serverData) {
        super();
        this.serverData = serverData;
    }

    // Bit 0 of defaultsMask set: use ServerConfig instead of the given server data
    public HuaweiService(IServerData serverData, int defaultsMask, DefaultConstructorMarker marker) {
        // With mask 0 the passed serverData is kept unchanged. The marker is never read.
        this((defaultsMask & 1) != 0 ? new ServerConfig() : serverData);
    }

    @Override
    public com.huawei.hms.push.RemoteMessage modifyMessage(com.huawei.hms.push.RemoteMessage remoteMessage) {
        return remoteMessage;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Logs only after the base service has finished its own setup.
        Log.i("HuaweiService", "Huawei service created");
    }

    @Override
    public void showMessage(com.huawei.hms.push.RemoteMessage remoteMessage, int notificationId, String channelId) {
        Log.i(HuaweiService.class.getSimpleName(), "ShowMessage: notificationId= " + notificationId + ", channelId = " + channelId);
        // Shows the message only if the flag under the fragment's key in cetelem_prefs is true. An
        // absent flag reads as false.
        if (getSharedPreferences("cetelem_prefs", Context.MODE_PRIVATE).getBoolean(PushNotificationsFragment.Companion.getKey(), false)) {
            // The channelId parameter is logged above but not passed on. The channel name comes
            // from the push_category_name string resource instead.
            PushNotifier.INSTANCE.showHuaweiNotification(this, notificationId, getString(R.string.push_category_name), remoteMessage);
        } else {
            // Removes any notification already posted with this id. If there is none, it has no
            // effect.
            NotificationManagerCompat.from(this).cancel(notificationId);
        }
    }

    @Override
    public Map<String, String> getAdditionalHeaders(String hostname) {
        Log.i("HuaweiService[AH]", String.valueOf(hostname));
        // Either host name, matched case-sensitively, returns an empty map before any token
        // refresh. Example: getNotification gets no headers, and any other host gets a refreshed
        // bearer header.
        if (kotlin.text.StringsKt.equals(hostname, "getNotification", false) || kotlin.text.StringsKt.equals(hostname, "notifications", false)) {
            return new LinkedHashMap<>();
        }
        AuthInterceptor.TokenRefresher tokenRefresher = AuthInterceptor.companion;
        Context applicationContext = getApplicationContext();
        // The refresh runs first, so the access token read next is whatever SessionStore holds
        // after the refresh call returns.
        tokenRefresher.refreshTokens(applicationContext);
        // Builds a single X-Authorization header whose value is Bearer followed by the current
        // access token.
        return MapsKt.mapOf(TuplesKt.to("X-Authorization", "Bearer " + SessionStore.instance.getAccessToken()));
    }

    @Override
    public String getDefaultAddress() {
        return "";
    }

    @Keep
    @Override
    public String getLogsUrl() {
        // Each of these getters hands back the matching serverData value. @Keep keeps them through
        // code shrinking.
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
}
