package app.event;

/**
 * EventBus event: the second action of the call/send menu was chosen.
 */
public final class SecondButtonClickEvent {
}
