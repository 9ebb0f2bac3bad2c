package tokens;

import android.content.Context;

import com.huawei.hms.aaid.HmsInstanceId;

import io.reactivex.Single;

/**
 * Huawei push token for the self-check subscription, for the given AppGallery app id; "disable"
 * when Huawei push is switched off.
 */
public class HuaweiTokenRepository {
    public final Context context;

    public HuaweiTokenRepository(Context context) {
        this.context = context;
    }

    public Single<String> requestToken(boolean enabled, String appId) {
        if (!enabled) {
            return Single.just("disable");
        }
        return Single.fromCallable(() -> {
            String token = HmsInstanceId.getInstance(context).getToken(appId, "HCM");
            return token != null ? token : "disable";
        });
    }
}
