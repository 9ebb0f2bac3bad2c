package app.event;

/**
 * EventBus event: a collection message dialog was dismissed.
 */
public final class CollectionMessageEvent {
}
