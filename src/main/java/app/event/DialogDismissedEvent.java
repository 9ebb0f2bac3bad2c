package app.event;

/**
 * EventBus event: a message dialog was dismissed.
 */
public final class DialogDismissedEvent {
}
