package app.event;

/**
 * EventBus event: the user confirmed a repayment in the message dialog.
 */
public final class ConfirmEvent {
}
