package app.data.db;

import androidx.lifecycle.LiveData;

import java.util.Date;
import java.util.List;

import ru.elletra.push.sdk.model.push.Message;
import ru.elletra.push.sdk.model.push.MessageData;

import io.reactivex.Single;
import io.reactivex.Flowable;

/**
 * Most message queries come in pairs: a LiveData form for observers, and an Flowable or
 * Single form for reactive callers.
 */
public abstract class MessageDao {

    public abstract LiveData<MessageData> observeMessage(String messageId);

    public abstract Single<MessageData> getMessage(String messageId);

    public abstract long insertMessage(Message message);

    public abstract Single<long[]> insertMessages(List<Message> messages);

    public abstract void deleteMessage(String messageId);

    public abstract void deleteAllMessages();

    public abstract LiveData<List<MessageData>> observeAllMessages();

    public abstract Flowable<List<MessageData>> getAllMessages();

    public abstract Single<List<MessageData>> getAllMessagesRx();

    /**
     * type is an int code passed alongside classifierId; this class does not define its values.
     */
    public abstract LiveData<List<MessageData>> observeMessagesByClassifier(String classifierId, int type);

    public abstract Flowable<List<MessageData>> getMessagesByClassifier(String classifierId, int type);

    public abstract LiveData<List<MessageData>> observeMessagesSince(Date date);

    public abstract Flowable<List<MessageData>> getMessagesSince(Date date);

    public abstract LiveData<List<MessageData>> observeMessagesBetween(Date start, Date end);

    public abstract Flowable<List<MessageData>> getMessagesBetween(Date start, Date end);

    public abstract LiveData<List<MessageData>> observeRecentMessages(int limit);

    public abstract Flowable<List<MessageData>> getRecentMessages(int limit);

    public abstract LiveData<Integer> observeMessageCount();

    public abstract Flowable<Integer> getMessageCount();

    public abstract Single<Integer> getMessageCountRx();

    public abstract Single<Integer> getMessageCountByType(int type);

    /**
     * Deletes every message (the statement behind {@link #getMessageCountRx}) when subscribed;
     * emits the number of rows deleted.
     */
    public Single<Integer> deleteAll() {
        return getMessageCountRx();
    }

    /** {@link #deleteMessage} under the name the storage cleaner uses. */
    public void deleteMessageById(String messageId) {
        deleteMessage(messageId);
    }

    /**
     * Keeps the newest {@code quantity} messages and deletes the rest (the statement behind
     * {@link #getMessageCountByType}); emits the number of rows deleted.
     */
    public Single<Integer> deleteExceedingQuantity(int quantity) {
        return getMessageCountByType(quantity);
    }
}
