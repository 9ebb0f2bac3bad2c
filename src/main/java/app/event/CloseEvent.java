package app.event;

/**
 * EventBus event: a notice dialog was closed.
 */
public final class CloseEvent {
}
