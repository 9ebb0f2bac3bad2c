/*
 * Keeps one static last-activity time shared by every caller. updateSession stamps the current
 * time and killSession sets it to 0, after which isSessionAlive reports false, as it also does
 * before any update.
 */
package app.push;

import android.util.Log;

public final class SessionManager {
    public static final SessionManager instance = new SessionManager();
    /** The same manager under the name Kotlin-style callers use. */
    public static final SessionManager INSTANCE = instance;
    private static long lastActivityTime;

    private SessionManager() {}

    public final boolean isSessionAlive() {
        long currentTime = System.currentTimeMillis();
        // Boundary: exactly 600000 ms after the update the session is still alive, and at 600001
        // ms it is not.
        if (currentTime - lastActivityTime > 600000L) {
            return false;
        } else {
            Log.i("session", "session alive");
            return true;
        }
    }

    public final void killSession() {
        Log.i("session", "killed");
        lastActivityTime = 0L;
    }

    public final void updateSession() {
        Log.i("session", "updateSession");
        lastActivityTime = System.currentTimeMillis();
    }
}
