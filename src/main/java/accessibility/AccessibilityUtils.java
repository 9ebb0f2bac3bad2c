package accessibility;

import android.content.Context;
import android.provider.Settings;

/**
 * Accessibility state for the device-info report: whether accessibility is on and which services
 * are enabled (remote-control tools often run as accessibility services).
 */
public final class AccessibilityUtils {
    private AccessibilityUtils() {
    }

    public static boolean isAccessibilityEnabled(Context context) {
        try {
            return Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 0) == 1;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The enabled services as stored by Android ("pkg/.Service:pkg2/.Other"), or "" when none.
     */
    public static String getEnabledServices(Context context) {
        try {
            String services = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
            return services != null ? services : "";
        } catch (Exception e) {
            return "";
        }
    }
}
