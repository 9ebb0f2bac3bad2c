package app.event;

/**
 * EventBus event: hide the loader of the PIN screen.
 */
public final class LoaderHideEvent {
}
