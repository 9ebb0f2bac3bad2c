/*
 * Reports a rooted device at the first sign it meets, checking build tags, then file paths, then
 * installed packages, and returns at once.
 */
package app.device2;

import android.content.Context;
import android.os.Build;

import java.io.File;

/**
 * Root check of the device-info report: test-keys build, an "su" binary on the usual paths, or a
 * known root manager installed.
 */
public final class RootDetector {
    private static final String[] SU_PATHS = {
            "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/su", "/su/bin/su",
            "/data/local/su", "/data/local/bin/su", "/data/local/xbin/su", "/system/sd/xbin/su",
            "/system/bin/failsafe/su", "/system/app/Superuser.apk"
    };
    private static final String[] ROOT_PACKAGES = {
            "com.topjohnwu.magisk", "eu.chainfire.supersu", "com.koushikdutta.superuser",
            "com.noshufou.android.su", "com.thirdparty.superuser", "com.yellowes.su"
    };

    private RootDetector() {
    }

    public static boolean isCompromised(Context context) {
        String tags = Build.TAGS;
        if (tags != null && tags.contains("test-keys")) {
            return true;
        }
        // One existing path is enough.
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        for (String packageName : ROOT_PACKAGES) {
            // A missing package makes getPackageInfo throw, and the catch moves on; any other
            // exception is also taken to mean not installed.
            try {
                context.getPackageManager().getPackageInfo(packageName, 0);
                return true;
            } catch (Exception ignored) {
            }
        }
        // Reached only when all three checks found nothing.
        return false;
    }
}
