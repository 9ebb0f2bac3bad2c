package advertiser;

import android.content.Context;
import android.provider.Settings;

import response.Response;

/**
 * Advertising id of the device. Neither Google Play services nor Huawei's ads kit is part of this
 * app, so it reads the id Android keeps in the secure settings ("advertising_id", present on
 * some devices) and otherwise answers an empty id from no provider.
 */
public final class AdvertiserInfoProvider {
    private AdvertiserInfoProvider() {
    }

    public static Response getAdvertiserInfo(Context context) {
        try {
            String id = Settings.Secure.getString(context.getContentResolver(), "advertising_id");
            if (id != null && !id.isEmpty()) {
                boolean limited = Settings.Secure.getInt(context.getContentResolver(), "limit_ad_tracking", 0) == 1;
                return new Response(id, Response.Type.GOOGLE, limited);
            }
        } catch (Exception ignored) {
        }
        return new Response("", Response.Type.NONE, false);
    }
}
