package app.event;

/**
 * EventBus event: show the loader of the PIN screen.
 */
public final class LoaderShowEvent {
}
