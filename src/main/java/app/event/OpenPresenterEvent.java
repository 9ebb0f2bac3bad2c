package app.event;

/**
 * EventBus event: the user accepted the offer to request a call.
 */
public final class OpenPresenterEvent {
}
