package prefs;

/**
 * Keys of the app's SharedPreferences (file "cetelem_prefs") that more than one screen reads.
 * PUSH_ENABLED is the push-notifications choice: written by the onboarding offer
 * (PushNotificationsFragment) and by the Settings switch, read on the main screen to keep the push
 * subscription in step.
 */
public enum PreferenceKey {
    PUSH_ENABLED("PUSH_NOTIFICATIONS");

    private final String key;

    PreferenceKey(String key) {
        this.key = key;
    }

    public final String getKey() {
        return key;
    }
}
