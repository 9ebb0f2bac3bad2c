/*
 * Keeps string key-value pairs and notifies the bound publishers only when an update changes at
 * least one stored value.
 */
package app.state;

import java.util.HashMap;
import java.util.Map;

import events.Publisher;

/**
 * Простейшее хранилище. Хранит данные, оповещает об обновлении
 */
public class MapStore {
    protected Publisher changes = new Publisher();
    private final Map<String, String> values = new HashMap<>();

    /**
     * Обновляет данные в мапе, только при условии, что обновлялись изменения
     */
    private boolean mergeChanged(Map<String, String> current, Map<String, String> newone) {
        boolean changed = false;
        for (Map.Entry<String, String> entry : newone.entrySet()) {
            // A key counts as changed when it is absent or maps to a different value; a null new
            // value throws here, because equals is called on it.
            if (!current.containsKey(entry.getKey()) || !entry.getValue().equals(current.get(entry.getKey()))) {
                current.put(entry.getKey(), entry.getValue());
                changed = true;
            }
        }

        return changed;
    }

    public void update(Map<String, String> properties) {
        if (mergeChanged(values, properties)) {
            // The whole incoming map is published, including entries that already matched, not
            // only the changed ones.
            changes.publish(properties);
        }
    }

    final void bind(Publisher binding) {
        changes.subscribe(binding::publish);
    }
}
