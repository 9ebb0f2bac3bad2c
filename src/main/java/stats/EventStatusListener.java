package stats;

/**
 * Told when analytics events are marked as sending (true) or released/deleted, with how many
 * events changed and how many remain stored.
 */
public interface EventStatusListener {
    void onSendingChanged(boolean sending, int changedCount, int storedCount);
}
