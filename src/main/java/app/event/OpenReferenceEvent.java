package app.event;

/**
 * EventBus event: reload the ordered references.
 */
public final class OpenReferenceEvent {
}
