package events;

import java.util.Map;
import java.util.TreeMap;

/**
 * A stored analytics record (session or user data) by its id: the saved key/value pairs.
 */
public class EventRecord {
    private final int id;
    private final Map<String, String> data;

    public EventRecord(int id, Map<String, String> data) {
        this.id = id;
        this.data = data != null ? new TreeMap<>(data) : new TreeMap<>();
    }

    public int getId() {
        return id;
    }

    public Map<String, String> getData() {
        return data;
    }
}
