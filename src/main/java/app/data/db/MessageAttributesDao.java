package app.data.db;

import androidx.lifecycle.LiveData;

import ru.elletra.push.sdk.model.push.MessageAttributes;

import reactive.AsyncChain;

/**
 * Reads and writes message_attributes rows by message id, in observable, one-shot and insert
 * forms.
 */
public interface MessageAttributesDao {

    LiveData<MessageAttributes> observeMessageAttributes(String messageId);

    void insertMessageAttributes(MessageAttributes messageAttributes);

    AsyncChain<MessageAttributes> getMessageAttributesRx(String messageId);
}
