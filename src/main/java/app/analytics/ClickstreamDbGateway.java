/*
 * Sends every EventDao call through one single-thread executor, so database work runs off the
 * caller's thread and in the order it was queued. Cleanup, session and user saves, marking,
 * clearing and deleting are queued and return at once. Inserts and loads submit a task and block
 * on its Future until the worker finishes, so a load queued after pending writes runs only after
 * them. After a clear or delete, the worker itself reports the batch size and the new event count
 * to the status listener.
 */
package app.analytics;

import android.util.Log;

import events.ClickstreamEvent;
import events.EventRecord;
import gateway.ClickstreamGateway;
import stats.EventStatusListener;
import storage.EventDao;
import utils.CollectionUtils;
import utils.NullChecks;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class ClickstreamDbGateway implements ClickstreamGateway {
    /**
     * This is the only executor the gateway uses, and every method relies on it to keep the order
     * of database calls.
     */
    private final ExecutorService executor;
    private final EventDao database;
    /**
     * Called from the worker thread, not the caller's thread, after clearSending and deleteEvents
     * finish.
     */
    private final EventStatusListener statusListener;

    public ClickstreamDbGateway(EventDao database, EventStatusListener statusListener) {
        this.database = NullChecks.requireNonNull(database);
        this.statusListener = NullChecks.requireNonNull(statusListener);
        // All database work runs on one worker thread.
        this.executor = Executors.newSingleThreadExecutor(ClickstreamDbGateway::newWorkerThread);
    }

    /**
     * Thread factory for the executor. It gives the worker a fixed name, which the OnThread
     * methods print in their logs.
     */
    private static Thread newWorkerThread(Runnable r) {
        return new Thread(r, "Analytics DB Worker");
    }

    @Override
    public void cleanupDatabase(Date date) {
        // Returns before the cleanup has run. Tasks queued later still run after it because there
        // is one worker.
        executor.execute(() -> cleanupOnThread(date));
    }

    private void cleanupOnThread(Date date) {
        database.cleanupDatabase(date);
        Log.d("ClickstreamDBGateway", "БД подготовлена к работе");
    }

    @Override
    public long insertEvent(ClickstreamEvent event) {
        long row;
        Future<Long> future = executor.submit(() -> insertOnThread(event));
        try {
            row = future.get();
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
            row = 0L;
        }

        return row;
    }

    private Long insertOnThread(ClickstreamEvent event) {
        return database.insertEvent(event);
    }

    @Override
    public void saveSessionData(Map<String, String> sessionData) {
        executor.execute(() -> saveSessionOnThread(sessionData));
    }

    private void saveSessionOnThread(Map<String, String> sessionData) {
        database.saveSessionData(sessionData);
    }

    @Override
    public void saveUserData(Map<String, String> userData) {
        executor.execute(() -> saveUserOnThread(userData));
    }

    private void saveUserOnThread(Map<String, String> userData) {
        database.saveUserData(userData);
    }

    @Override
    public void markSending(List<Long> idList) {
        // A null or empty list is dropped here, so nothing is queued and the DAO is not called for
        // it.
        if (CollectionUtils.isCollectionNotEmpty(idList)) {
            executor.execute(() -> markEventsSendingOnThread(idList));
        }
    }

    @Override
    public void clearSending(List<Long> idList) {
        if (CollectionUtils.isCollectionNotEmpty(idList)) {
            executor.execute(() -> clearSendingOnThread(idList));
        }
    }

    private void markEventsSendingOnThread(List<Long> idList) {
        Log.d("ClickstreamDBGateway", "Текущий поток: " + Thread.currentThread());
        database.markSending(idList);
        Log.d("ClickstreamDBGateway", "Событиям " + idList + " установлен статус текущей отправки");
    }

    private void clearSendingOnThread(List<Long> idList) {
        Log.d("ClickstreamDBGateway", "Текущий поток: " + Thread.currentThread());
        database.clearSending(idList);
        Log.d("ClickstreamDBGateway", "У событий " + idList + " снят статус текущей отправки");
        // Reports false, where deleteOnThread reports true. It passes the batch size and the event
        // count read on the worker after the clear has run.
        statusListener.onSendingChanged(false, idList.size(), database.countEvents());
    }

    @Override
    public EventRecord loadRecord(int recordId) {
        EventRecord record = null;
        Future<EventRecord> submit = executor.submit(() -> loadRecordOnThread(recordId));
        try {
            record = submit.get();
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }
        return record;
    }

    private EventRecord loadRecordOnThread(int recordId) {
        return database.loadRecord(recordId);
    }

    @Override
    public List<ClickstreamEvent> loadEvents(List<Long> idList, int maxEvents) {
        List<ClickstreamEvent> events = null;
        Future<List<ClickstreamEvent>> future = executor.submit(() -> loadOnThread(idList, maxEvents));
        try {
            events = future.get();
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }

        return events;
    }

    private List<ClickstreamEvent> loadOnThread(List<Long> idList, int maxEvents) {
        return database.loadEvents(idList, maxEvents);
    }

    @Override
    public void deleteEvents(List<Long> idList) {
        if (CollectionUtils.isCollectionNotEmpty(idList)) {
            executor.execute(() -> deleteOnThread(idList));
        }
    }

    private void deleteOnThread(List<Long> idList) {
        Log.d("ClickstreamDBGateway", "Текущий поток: " + Thread.currentThread());
        database.deleteEvents(idList);
        Log.d("ClickstreamDBGateway", "События " + idList + " успешно удалены из БД");
        // countEvents runs on the worker after deleteEvents, so the count reflects the database
        // after the delete.
        statusListener.onSendingChanged(true, idList.size(), database.countEvents());
    }

    @Override
    public Map<String, String> loadProperties(List<String> keys) {
        Map<String, String> properties = null;
        if (CollectionUtils.isCollectionNotEmpty(keys)) {
            Future<Map<String, String>> future = executor.submit(() -> loadPropertiesOnThread(keys));
            try {
                properties = future.get();
            } catch (ExecutionException | InterruptedException e) {
                e.printStackTrace();
            }
        }
        return properties;
    }

    private Map<String, String> loadPropertiesOnThread(List<String> keys) {
        return database.loadProperties(keys);
    }
}
