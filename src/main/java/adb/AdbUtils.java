/*
 * Both checks read a global setting through the context's content resolver with 0 as the default,
 * and answer true only for a stored value of exactly 1. Any exception reads as off.
 */
package adb;

import android.content.Context;
import android.provider.Settings;

/**
 * Whether USB debugging or wireless debugging (Android 11+) is switched on.
 */
public final class AdbUtils {
    private AdbUtils() {
    }

    public static boolean isAdbUsbEnabled(Context context) {
        try {
            return Settings.Global.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0) == 1;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isAdbWifiEnabled(Context context) {
        try {
            // The wireless key is a literal string, so where the setting has never been written
            // the default 0 makes this false.
            return Settings.Global.getInt(context.getContentResolver(), "adb_wifi_enabled", 0) == 1;
        } catch (Exception e) {
            return false;
        }
    }
}
