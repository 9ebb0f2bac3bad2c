package tokens;

import android.content.Context;

import com.xiaomi.mipush.sdk.MiPushClient;

import io.reactivex.Single;

/**
 * Xiaomi MiPush registration id for the self-check subscription; "disable" when Xiaomi push is
 * switched off or the device has no registration.
 */
public class XiaomiTokenRepository {
    public final Context context;

    public XiaomiTokenRepository(Context context) {
        this.context = context;
    }

    public Single<String> requestToken(boolean enabled, String appId, String appKey) {
        if (!enabled) {
            return Single.just("disable");
        }
        return Single.fromCallable(() -> {
            String regId = MiPushClient.getRegId(context);
            return regId != null ? regId : "disable";
        });
    }
}
