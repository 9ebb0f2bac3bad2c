package app.event;

/**
 * EventBus event: the user asked to order a reference.
 */
public final class OpenOrderEvent {
}
