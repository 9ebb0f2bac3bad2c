package event;

/**
 * EventBus event: when posted, OrderReferenceActivity and CreateOrderActivity
 * both finish, closing the reference-ordering flow.
 */
public final class CloseOrderReferenceEvent {
}
