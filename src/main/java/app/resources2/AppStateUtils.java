package app.resources2;

/**
 * Process-wide app state flags. loggingEnabled is the start value of ApiConfig.loggingEnabled
 * (HTTP logging off in the shipped app; the server switch turns it on for UAT).
 */
public final class AppStateUtils {
    public static Boolean loggingEnabled = Boolean.FALSE;

    private AppStateUtils() {
    }
}
