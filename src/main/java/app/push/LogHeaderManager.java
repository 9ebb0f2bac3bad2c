/*
 * Supplies extra HTTP headers, per endpoint, for the push SDK's log requests. An endpoint exactly
 * equal to "notifications", case included, gets an empty map, and any other endpoint gets an
 * X-Authorization bearer header.
 */
package app.push;

import android.content.Context;
import android.util.Log;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.text.StringsKt;

import ru.elletra.push.sdk.api.header.HttpLogHeaderManager;

import app.util.SessionStore;

import kotlin.TuplesKt;

import kotlin.collections.MapsKt;

import app.api.AuthInterceptor;

public final class LogHeaderManager implements HttpLogHeaderManager {
    private final  Context context;
    public LogHeaderManager(Context context) {

        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    @Override
    public Map<String, String> getAdditionalHeaders(String h_endpoint) {
        Log.i("session", String.valueOf(h_endpoint));
        if (StringsKt.equals(h_endpoint, "notifications", false))
            return new LinkedHashMap<>();
        // This is called before the token is read. A null endpoint fails the match above and also
        // reaches here.
        AuthInterceptor.companion.refreshTokens(this.context);
        return MapsKt.mapOf(TuplesKt.to("X-Authorization", "Bearer " + SessionStore.INSTANCE.getAccessToken()));
    }

}
