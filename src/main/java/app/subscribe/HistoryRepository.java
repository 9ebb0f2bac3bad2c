package app.subscribe;

/**
 * Log tag of the push-history loading (HistoryLoader, HistoryUpdateCallback).
 */
public final class HistoryRepository {
    public static final String TAG = HistoryRepository.class.toString();

    private HistoryRepository() {
    }
}
