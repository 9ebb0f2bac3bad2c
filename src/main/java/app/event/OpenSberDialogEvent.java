package app.event;

/**
 * EventBus event: open the Sber services agreement dialog.
 */
public final class OpenSberDialogEvent {
}
