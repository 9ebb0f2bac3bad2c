/*
 * Declares how a message's classifier attributes are observed, read once reactively and inserted,
 * keyed by message id; insert forwards to insertMessageAttributes, so either name writes the same
 * row.
 */
package app.data.db;

import androidx.lifecycle.LiveData;

import ru.elletra.push.sdk.model.push.MessageAttributes;

import io.reactivex.Single;

public interface MessageAttributesDao {

    LiveData<MessageAttributes> observeMessageAttributes(String messageId);

    void insertMessageAttributes(MessageAttributes messageAttributes);

    Single<MessageAttributes> getMessageAttributesRx(String messageId);

    /** {@link #insertMessageAttributes} under the name the classifier repository uses. */
    default void insert(MessageAttributes messageAttributes) {
        insertMessageAttributes(messageAttributes);
    }
}
