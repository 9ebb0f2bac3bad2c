/*
 * Holds only a Context beside the Gson, server data and header managers it inherits from
 * BaseRepository.
 */
package app.subscribe;

import android.content.Context;

public class SettingsRepository extends BaseRepository {
    static {
        SettingsRepository.class.toString();
    }

    public final Context context;

    public SettingsRepository(Context context) {
        this.context = context;
    }
}
