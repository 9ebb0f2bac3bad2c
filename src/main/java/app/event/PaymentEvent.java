package app.event;

/**
 * EventBus event: the user confirmed a partial repayment.
 */
public final class PaymentEvent {
}
