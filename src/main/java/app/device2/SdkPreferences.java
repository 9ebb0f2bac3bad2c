/*
 * Keeps two identifiers in private shared preferences: an application key and a hardware id. Each
 * getOrCreate method returns the stored value, or, when it is null or empty, generates a new one,
 * stores it and returns it. Both methods are synchronized on the class, so concurrent callers in
 * one process do not both generate a value. The new application key is passed through
 * SharedIdStore.getRelId, and whatever that call returns is what gets stored.
 */
package app.device2;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.text.TextUtils;
import android.util.Log;

import java.util.List;
import java.util.UUID;

import appinfo.AppContext;
import sharedstore.SharedIdStore;

class SdkPreferences {

    /**
     * Produces 32 upper-case hex characters from 16 random bytes. If the random fill fails, the
     * literal "INVALID" is returned instead.
     */
    private static String createApplicationKey(Context context) {
        String key = "INVALID";
        byte[] b = new byte[16];
        if (CommonUtils.fillSecureRandom(b)) {
            key = CommonUtils.toHex(b);
        } else {
            Log.w("SdkPreferences", "unexpected error in getStoredApplicationKey, can't generate key");
        }
        return key;
    }

    private static String generateUuid() {
        return UUID.randomUUID().toString();
    }

    /**
     * A null context returns null. The value stored and returned is the result of getRelId, which
     * receives the context, the new key and the package list.
     */
    static synchronized String getOrCreateApplicationKey(Context context, List<PackageInfo> packages) {
        String result = null;
        if (context != null) {
            result = getStoredApplicationKey(context);
            if (TextUtils.isEmpty(result)) {
                result = createApplicationKey(context);
                result = SharedIdStore.getRelId(new AppContext(context, result, packages));
                storeApplicationKey(context, result);
            }
        }
        return result;
    }

    static synchronized String getOrCreateHardwareId(Context context) {
        String result = null;
        if (context != null) {
            result = getStoredHardwareId(context);
            if (TextUtils.isEmpty(result)) {
                // A random UUID in its 36-character text form, written as hex groups of
                // 8-4-4-4-12.
                result = generateUuid();
                storeHardwareId(context, result);
            }

        }
        return result;
    }

    private static String getStoredApplicationKey(Context context) {
        // The "INVALID" default survives only when the preferences object is null. Otherwise an
        // absent entry gives null, which makes the caller generate a new value.
        String result = "INVALID";

        SharedPreferences prefs = context.getSharedPreferences("modilesdk_prefs", Context.MODE_PRIVATE);
        if (prefs != null) {
            result = prefs.getString("ru.mobilesdk.app_key", null);
        } else {
            Log.w("SdkPreferences", "unexpected error in getStoredApplicationKey, can't get shared preferences");
        }
        return result;
    }

    private static String getStoredHardwareId(Context context) {
        String result = "INVALID";

        SharedPreferences prefs = context.getSharedPreferences("modilesdk_prefs", Context.MODE_PRIVATE);
        if (prefs != null) {
            result = prefs.getString("ru.mobilesdk.hardware_id", null);
        } else {
            Log.w("SdkPreferences", "unexpected error in getStoredHardwareId, can't get shared preferences");
        }
        return result;
    }

    private static void storeApplicationKey(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences("modilesdk_prefs", Context.MODE_PRIVATE);
        if (prefs != null) {
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background, so a later read in this process sees the new key.
            prefs.edit().putString("ru.mobilesdk.app_key", key).apply();
        } else {
            Log.w("SdkPreferences", "unexpected error in storeApplicationKey, can't get shared preferences");
        }
    }

    private static void storeHardwareId(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences("modilesdk_prefs", Context.MODE_PRIVATE);
        if (prefs != null) {
            prefs.edit().putString("ru.mobilesdk.hardware_id", key).apply();
        } else {
            Log.w("SdkPreferences", "unexpected error in storeHardwareID, can't get shared preferences");
        }
    }

}
