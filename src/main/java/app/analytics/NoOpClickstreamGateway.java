/*
 * Implements ClickstreamGateway with empty bodies. Every write is ignored, insertEvent returns 0
 * and every load returns null, so callers get the same values ClickstreamDbGateway gives on
 * failure.
 */
package app.analytics;

import events.ClickstreamEvent;
import events.EventRecord;
import gateway.ClickstreamGateway;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Gateway implementation that does nothing.
 */
public class NoOpClickstreamGateway implements ClickstreamGateway {
    @Override
    public void cleanupDatabase(Date now) {

    }

    @Override
    public long insertEvent(ClickstreamEvent event) {
        // 0 is also what ClickstreamDbGateway returns when an insert fails.
        return 0;
    }

    @Override
    public void saveSessionData(Map<String, String> sessionData) {

    }

    @Override
    public void saveUserData(Map<String, String> userData) {

    }

    @Override
    public void markSending(List<Long> idList) {

    }

    @Override
    public void clearSending(List<Long> idList) {

    }

    @Override
    public EventRecord loadRecord(int recordId) {
        // Callers must handle null, as they must for the loads below.
        return null;
    }

    @Override
    public List<ClickstreamEvent> loadEvents(List<Long> idList, int maxEvents) {
        return null;
    }

    @Override
    public void deleteEvents(List<Long> idList) {

    }

    @Override
    public Map<String, String> loadProperties(List<String> keys) {
        return null;
    }
}
