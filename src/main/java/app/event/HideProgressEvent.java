package app.event;

/**
 * EventBus event: hide the progress indicator.
 */
public final class HideProgressEvent {
}
