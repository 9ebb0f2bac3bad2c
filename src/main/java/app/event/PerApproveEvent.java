package app.event;

/**
 * EventBus event: the user approved cancelling a partial early repayment.
 */
public class PerApproveEvent {
}
