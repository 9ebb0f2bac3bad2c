package event;

/**
 * EventBus event posted when the "open ordered reference" dialog is closed by its button, before
 * the reference screen opens.
 */
public final class OrderReferenceClosedEvent {
}
