package app.event;

/**
 * EventBus event: the first action of the call/send menu was chosen.
 */
public final class FirstButtonClickEvent {
}
