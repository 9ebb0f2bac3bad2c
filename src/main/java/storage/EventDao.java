/*
 * Contract of the click-stream event store: it saves and counts events, loads and deletes them by
 * id list, flags batches as sending or not, prunes by date, and keeps session, user and property
 * maps. How each call behaves depends on the implementation.
 */
package storage;

import java.util.Date;
import java.util.List;
import java.util.Map;

import events.ClickstreamEvent;
import events.EventRecord;

/**
 * Data access of the click-stream analytics store, wrapped by app.analytics.ClickstreamDbGateway.
 */
public interface EventDao {
    void cleanupDatabase(Date date);

    long insertEvent(ClickstreamEvent event);

    void saveSessionData(Map<String, String> sessionData);

    void saveUserData(Map<String, String> userData);

    void markSending(List<Long> idList);

    void clearSending(List<Long> idList);

    int countEvents();

    EventRecord loadRecord(int recordId);

    List<ClickstreamEvent> loadEvents(List<Long> idList, int maxEvents);

    void deleteEvents(List<Long> idList);

    Map<String, String> loadProperties(List<String> keys);
}
