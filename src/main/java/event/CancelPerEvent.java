package event;

/**
 * EventBus event posted when the user confirms cancelling a pending partial early repayment
 * (CancelRepaymentDialog in "per" mode); the repayment-cancel screen then sends the cancellation.
 */
public final class CancelPerEvent extends app.event.PerApproveEvent {
}
