package app.push;

import android.content.Context;
import android.util.Log;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.text.StringsKt;

import ru.elletra.push.sdk.api.header.HttpHeaderManager;

import app.util.SessionStore;

import kotlin.TuplesKt;

import kotlin.collections.MapsKt;

import app.api.AuthInterceptor;

public final class AuthHeaderManager implements HttpHeaderManager {
    private Context context;
    public AuthHeaderManager(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    /**
     * Endpoints that StringsKt.equals matches against "notifications" get an empty map. Every other
     * endpoint gets a bearer header. AuthInterceptor is initialised with the context before the
     * token is read.
     */
    @Override
    public Map<String, String> getAdditionalHeaders(String h_endpoint) {
        Log.i("HttpHeaderManager[AH]", String.valueOf(h_endpoint));
        if (StringsKt.equals(h_endpoint, "notifications", false))
            return new LinkedHashMap<>();
        AuthInterceptor.companion.refreshTokens(this.context);
        return MapsKt.mapOf(TuplesKt.to("X-Authorization", "Bearer " + SessionStore.INSTANCE.getAccessToken()));
    }

}
