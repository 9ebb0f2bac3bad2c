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
}
