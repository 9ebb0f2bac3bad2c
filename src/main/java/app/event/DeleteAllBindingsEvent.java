package app.event;

/**
 * EventBus event: the user confirmed deleting all account bindings.
 */
public final class DeleteAllBindingsEvent {
}
