package event;

/**
 * EventBus event (despite its name, unrelated to app.device2.LocationUtils): when posted,
 * CreateOrderActivity finishes.
 */
public final class LocationUtils {
}
