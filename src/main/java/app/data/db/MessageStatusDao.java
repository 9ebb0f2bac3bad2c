package app.data.db;

import java.util.List;

import ru.elletra.push.sdk.model.status.MessageStatus;
import ru.elletra.push.sdk.model.status.Status;

import io.reactivex.Single;

/**
 * The status lookups return 0 when no matching row exists. The id lists can repeat an id that has
 * several status rows.
 */
public interface MessageStatusDao {

    void insertStatusName(Status status);

    long insertMessageStatus(MessageStatus messageStatus);

    int getSentStatus(String messageId);

    int getReadStatus(String messageId);

    List<String> getMessageIdsWithoutReadStatus();

    Single<long[]> insertMessageStatusesRx(List<MessageStatus> messageStatuses);

    List<String> getRecentMessageIdsWithoutStatus();

    /** {@link #insertMessageStatus} under the name the status writers use. */
    default long insert(MessageStatus messageStatus) {
        return insertMessageStatus(messageStatus);
    }

    /** {@link #getSentStatus} under the name the delivery check uses (1 when delivered). */
    default int getMessageAlreadyDeliveredFromCache(String messageId) {
        return getSentStatus(messageId);
    }

    /** {@link #getReadStatus} under the name the read check uses. */
    default int getMessageAlreadyReadFromCache(String messageId) {
        return getReadStatus(messageId);
    }

    /** {@link #getRecentMessageIdsWithoutStatus} under the name the unsent-status worker uses. */
    default List<String> getUnsentStatuses() {
        return getRecentMessageIdsWithoutStatus();
    }

    /** {@link #getMessageIdsWithoutReadStatus} under the name the mark-all-read chain uses. */
    default List<String> getNotReadStatuses() {
        return getMessageIdsWithoutReadStatus();
    }

    /** {@link #insertMessageStatus} under the name the status workers use. */
    default long insertMessageInCache(MessageStatus messageStatus) {
        return insertMessageStatus(messageStatus);
    }

    /** {@link #insertMessageStatusesRx} under the name the history loader uses. */
    default Single<long[]> insertAll(List<MessageStatus> messageStatuses) {
        return insertMessageStatusesRx(messageStatuses);
    }
}
