package app.device2;

import android.content.Context;
import android.os.Build;

/**
 * Emulator score of the device-info report: one point per emulator sign in the build properties
 * (generic fingerprint, emulator model or hardware, SDK product...); 0 on a real device.
 */
public final class EmulatorDetector {
    private EmulatorDetector() {
    }

    public static int computeScore(Context context) {
        int score = 0;
        if (startsWith(Build.FINGERPRINT, "generic") || startsWith(Build.FINGERPRINT, "unknown")) score++;
        if (contains(Build.MODEL, "google_sdk") || contains(Build.MODEL, "Emulator") || contains(Build.MODEL, "Android SDK built for")) score++;
        if (contains(Build.MANUFACTURER, "Genymotion")) score++;
        if (startsWith(Build.BRAND, "generic") && startsWith(Build.DEVICE, "generic")) score++;
        if (contains(Build.PRODUCT, "sdk") || contains(Build.PRODUCT, "emulator") || contains(Build.PRODUCT, "simulator")) score++;
        if (contains(Build.HARDWARE, "goldfish") || contains(Build.HARDWARE, "ranchu")) score++;
        return score;
    }

    private static boolean startsWith(String value, String prefix) {
        return value != null && value.startsWith(prefix);
    }

    private static boolean contains(String value, String part) {
        return value != null && value.contains(part);
    }
}
