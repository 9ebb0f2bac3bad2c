package app.event;

/**
 * EventBus event: a title/message dialog was dismissed.
 */
public final class TitleMessageDialogClosedEvent {
}
