package app.event;

/**
 * EventBus event: the refund info of the credit was hidden (zero amount).
 */
public final class CreditEvent {
}
