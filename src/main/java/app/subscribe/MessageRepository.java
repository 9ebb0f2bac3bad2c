/*
 * Turns an incoming push payload into a Message and picks its type. parseMessage returns null for
 * an empty map or a missing message_id. Otherwise it chooses by priority: 1 for sendLogs, 2 for
 * silent, 3 for a duplicate, 0 for a new message. Only the last branch touches the database:
 * isDuplicateMessage inserts the message and reads a row id below 1 as a duplicate, so a new
 * message is already stored with its notification id when parseMessage returns.
 */
package app.subscribe;

import android.content.Context;

import java.util.Date;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import ru.elletra.push.sdk.logging.LogWriter;
import ru.elletra.push.sdk.model.push.Message;
import ru.elletra.push.sdk.storage.LocalCache;

public class MessageRepository extends BaseRepository {
    static {
        MessageRepository.class.toString();
    }

    public final Context context;
    public static final int DEFAULT_ID = 0;

    public MessageRepository(Context context) {
        this.context = context;
        LocalCache.getInstance(context).messageDao();
    }

    //	Parse message data
    public Message parseMessage(String messageId, Map<String, String> data, int logLevel, int messageType) throws InterruptedException, ExecutionException {

        if (data.isEmpty()) {
            LogWriter.getInstance(context).logGetNotification("error", messageId, String.valueOf(logLevel), String.valueOf(messageType), null, null, "message-repository");
            return null;
        }

        Message message;
        String isSilent = data.get("is_silent");
        String sendLogs = data.get("sendLogs");
        String dataMessageId = data.get("message_id");
        String title = data.get("title");
        String subtitle = data.get("subtitle");
        String body = data.get("body");
        // sentDate is the local receipt time, not a payload value.
        Date sentDate = new Date();
        String contentAvailable = data.get("content_available");

        if (dataMessageId == null) {
            LogWriter.getInstance(context).logGetNotification("error", messageId, String.valueOf(logLevel), String.valueOf(messageType), isSilent, null, "message-repository");
            return null;
        } else {
            LogWriter.getInstance(context).logGetNotification("info", messageId, String.valueOf(logLevel), String.valueOf(messageType), isSilent, dataMessageId, "message-repository");
        }

        // content_available counts as true only for "true" in any letter case; null or any other
        // text gives false.
        message = new Message(
                dataMessageId,
                title,
                subtitle,
                body,
                null,
                null,
                sentDate,
                1,
                contentAvailable != null && contentAvailable.equalsIgnoreCase("true")
        );

        // Order matters: a payload with both flags true is type 1, and neither flagged type
        // reaches the duplicate check, so those messages are not inserted here.
        if (sendLogs != null && sendLogs.equalsIgnoreCase("true")) {
            message.setType(1);
            return message;
        }
        else if(isSilent != null && isSilent.equalsIgnoreCase("true")) {
            message.setType(2);
            return message;
        } else {
            if (isDuplicateMessage(message)) {
                message.setType(3);
                return message;
            }
        }
        message.setType(0);
        return message;
    }

    public void clearMessages() {
        LocalCache.getInstance(context).messageDao().deleteAllMessages();
    }

    private Integer assignNotificationId(Message message) {
        // The long row id is narrowed to int and also stored on the message as its notification
        // id.
        int notificationId = (int) LocalCache.getInstance(context).messageDao().insertMessage(message);
        message.setNotificationId(notificationId);
        return notificationId;
    }

    public boolean isDuplicateMessage(Message message) throws InterruptedException, ExecutionException {
        // future.get blocks the caller until the insert ends, so parseMessage must run where
        // blocking is allowed; an insert exception arrives as ExecutionException.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Future<Integer> future = executor.submit(() -> assignNotificationId(message));
        executor.shutdown();
        int notificationId = future.get();
        return notificationId < 1;
    }
}
