package event;

/**
 * EventBus event (despite its name): when posted, OrderReferenceActivity and CreateOrderActivity
 * both finish, closing the reference-ordering flow.
 */
public final class PermissionChecker {
}
