package token;

import android.content.Context;

import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.utils.Util;

/**
 * Huawei push token store of the app (HMS instance id of this app's AppGallery id, scope "HCM").
 */
public final class TokenStorage {
    private static TokenStorage instance;
    private final Context context;

    private TokenStorage(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized TokenStorage getInstance(Context context) {
        if (instance == null) {
            instance = new TokenStorage(context);
        }
        return instance;
    }

    public String getToken() {
        return HmsInstanceId.getInstance(context).getToken(Util.getAppId(context), "HCM");
    }

    /**
     * Removes this app's Huawei push token; the token argument is the one the SDK stored.
     */
    public void deleteToken(String token) {
        HmsInstanceId.getInstance(context).deleteToken(Util.getAppId(context), "HCM");
    }
}
