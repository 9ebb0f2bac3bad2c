/*
 * A mutable record of one analytics event. The constructor fixes the name, time and a private copy
 * of the properties. The id and the sending flag are set later through their setters.
 */
package events;

import java.util.Map;
import java.util.TreeMap;

/**
 * One click-stream analytics event as stored locally until sent: its row id, name, time, the
 * sending flag and its properties.
 */
public class ClickstreamEvent {
    /**
     * The constructor does not set it, so it reads 0 until setId is called.
     */
    private long id;
    private final String name;
    private final long timestamp;
    private boolean sending;
    private final Map<String, String> properties;

    public ClickstreamEvent(String name, long timestamp, Map<String, String> properties) {
        this.name = name;
        this.timestamp = timestamp;
        // Copying into a TreeMap keeps later changes to the caller's map out of this event, sorts
        // keys on iteration, and turns null into an empty map.
        this.properties = properties != null ? new TreeMap<>(properties) : new TreeMap<>();
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public boolean isSending() {
        return sending;
    }

    public void setSending(boolean sending) {
        this.sending = sending;
    }

    /**
     * Returns the internal map itself, so edits through it change this event.
     */
    public Map<String, String> getProperties() {
        return properties;
    }

    @Override
    public String toString() {
        // Properties are left out of the text.
        return "ClickstreamEvent{id=" + id + ", name='" + name + "', timestamp=" + timestamp + ", sending=" + sending + "}";
    }
}
