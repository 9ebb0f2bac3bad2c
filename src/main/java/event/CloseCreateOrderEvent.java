package event;

/**
 * EventBus event: when posted, CreateOrderActivity finishes.
 */
public final class CloseCreateOrderEvent {
}
