package event;

/**
 * EventBus event posted when the user confirms cancelling a pending full early repayment
 * (CancelRepaymentDialog in "fer" mode); the repayment-cancel screen then sends the cancellation.
 */
public final class CancelFerEvent extends app.event.FerApproveEvent {
}
