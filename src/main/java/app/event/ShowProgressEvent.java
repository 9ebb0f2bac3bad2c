package app.event;

/**
 * EventBus event: show the progress indicator.
 */
public final class ShowProgressEvent {
}
