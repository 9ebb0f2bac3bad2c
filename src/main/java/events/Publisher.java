package events;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import listeners.MapListener;

/**
 * A small publish/subscribe channel for maps of changed values: publish passes the map to every
 * subscriber, in the order they subscribed.
 */
public class Publisher {
    private final List<MapListener> subscribers = new CopyOnWriteArrayList<>();

    public void subscribe(MapListener subscriber) {
        subscribers.add(subscriber);
    }

    public void publish(Map<String, String> arguments) {
        for (MapListener subscriber : subscribers) {
            subscriber.onChanged(arguments);
        }
    }
}
