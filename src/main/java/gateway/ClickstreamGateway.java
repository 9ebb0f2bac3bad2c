package gateway;

import java.util.Date;
import java.util.List;
import java.util.Map;

import events.ClickstreamEvent;
import events.EventRecord;

/**
 * Local storage of click-stream analytics: events waiting to be sent, their sending marks,
 * session/user data and properties.
 */
public interface ClickstreamGateway {
    void cleanupDatabase(Date now);

    long insertEvent(ClickstreamEvent event);

    void saveSessionData(Map<String, String> sessionData);

    void saveUserData(Map<String, String> userData);

    void markSending(List<Long> idList);

    void clearSending(List<Long> idList);

    EventRecord loadRecord(int recordId);

    List<ClickstreamEvent> loadEvents(List<Long> idList, int maxEvents);

    void deleteEvents(List<Long> idList);

    Map<String, String> loadProperties(List<String> keys);
}
