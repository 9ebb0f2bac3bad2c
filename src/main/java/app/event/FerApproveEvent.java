package app.event;

/**
 * EventBus event: the user approved cancelling a full early repayment.
 */
public class FerApproveEvent {
}
