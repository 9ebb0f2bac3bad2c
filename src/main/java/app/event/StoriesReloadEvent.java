package app.event;

/**
 * EventBus event: reload the stories list (seen marks changed).
 */
public final class StoriesReloadEvent {
}
