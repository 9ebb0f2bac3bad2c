package app.event;

/**
 * EventBus event: the order reference dialog was closed.
 */
public final class OrderReferenceDismissedEvent {
}
