/*
 * Carries the Context that ExtraContentCallback uses for logs, string resources and WorkManager.
 */
package app.subscribe;

import android.content.Context;

public class ExtraContentRepository extends BaseRepository {
    static {
        ExtraContentRepository.class.toString();
    }

    public final Context context;

    public ExtraContentRepository(Context context) {
        this.context = context;
    }
}
