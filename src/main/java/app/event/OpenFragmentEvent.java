package app.event;

/**
 * EventBus event: a follow-up screen is being opened.
 */
public final class OpenFragmentEvent {
}
