/*
 * Gives the host app access to the SDK's local message store as a thin layer over the LocalCache
 * Room database. Every query looks up the LocalCache singleton again, so once
 * LocalCache.reopenAsync replaces the instance, an existing wrapper reads the new database. Most
 * reads come in two forms: a LiveData form and an RxJava Single or Observable form. Icons and
 * extra content also have blocking forms. Deletions run on new background threads.
 */
package ru.elletra.push.sdk.storage;

import android.content.Context;

import androidx.annotation.Keep;
import androidx.lifecycle.LiveData;

import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.subscribe.ClassifierRepository;
import app.subscribe.ExtraContentRepository;
import app.subscribe.MessageRepository;
import app.subscribe.SettingsRepository;

import ru.elletra.push.sdk.logging.LogWriter;
import ru.elletra.push.sdk.model.content.ExtraContent;
import ru.elletra.push.sdk.model.push.Icon;
import ru.elletra.push.sdk.model.push.MessageAttributes;
import ru.elletra.push.sdk.model.push.MessageData;

import io.reactivex.Observable;
import io.reactivex.Single;

public class CacheWrapper {
    /**
     * Class.toString yields "class " followed by the full class name, and this value tags the
     * errors logged here.
     */
    public static final String TAG = CacheWrapper.class.toString();
    public final Context context;
    /**
     * Every repository is built from the same context. Each query passes a repository's context
     * field to LocalCache.getInstance, and messageStore also performs the bulk delete.
     */
    public final MessageRepository messageStore;
    public final ExtraContentRepository extraContentStore;
    public final SettingsRepository iconStore;
    public final ClassifierRepository attributeStore;

    @Keep
    public CacheWrapper(Context context) {
        this.context = context;
        messageStore = new MessageRepository(context);
        extraContentStore = new ExtraContentRepository(context);
        iconStore = new SettingsRepository(context);
        attributeStore = new ClassifierRepository(context);
    }

    @Keep
    public LiveData<List<MessageData>> getAllMessages() {
        // Room runs LiveData queries off the main thread and emits the list again whenever the
        // underlying table changes while the LiveData is observed.
        return LocalCache.getInstance(messageStore.context).messageDao().observeAllMessages();
    }

    @Keep
    public Observable<List<MessageData>> getAllMessagesRx() {
        return LocalCache.getInstance(messageStore.context).messageDao().getAllMessages().toObservable();
    }

    @Keep
    public ExtraContent getExtraContent(final String contentId) {
        // A new single-thread executor runs the read off the calling thread, but future.get blocks
        // until the read finishes, so the caller still waits. Calling shutdown right after submit
        // lets the queued task run and then lets the thread end.
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        Future<ExtraContent> future = executorService.submit(() -> readExtraContent(contentId));
        executorService.shutdown();
        try {
            return future.get();
        } catch (ExecutionException | InterruptedException e) {
            // When the read fails or the wait is interrupted, the error is logged together with
            // the content id and the method returns null.
            LogWriter.getInstance(context).logEvent("error","extraContent","error", null, e.getMessage(), 1, null, contentId, TAG);
        }
        return null;
    }

    @Keep
    public LiveData<ExtraContent> getExtraContentLiveData(String contentId) {
        return LocalCache.getInstance(extraContentStore.context).extraContentDao().observeExtraContent(contentId);
    }

    @Keep
    public Single<ExtraContent> getExtraContentRx(String contentId) {
        return LocalCache.getInstance(extraContentStore.context).extraContentDao().getExtraContentRx(contentId);
    }

    @Keep
    public Icon getIcon(final String iconId) {
        // Follows the same blocking pattern as getExtraContent, with failures logged under the
        // getIcon label.
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        Future<Icon> future = executorService.submit(() -> readIcon(iconId));
        executorService.shutdown();
        try {
            return future.get();
        } catch (ExecutionException | InterruptedException e) {
            LogWriter.getInstance(context).logEvent("error","getIcon","error", null, e.getMessage(), 1, null, iconId, TAG);
        }
        return null;
    }

    @Keep
    public Single<Icon> getIconRx(String iconId) {
        return LocalCache.getInstance(iconStore.context).iconDao().getIconRx(iconId);
    }

    @Keep
    public LiveData<List<MessageData>> getLastMessages(int messageCount) {
        return LocalCache.getInstance(messageStore.context).messageDao().observeRecentMessages(messageCount);
    }

    @Keep
    public LiveData<List<MessageData>> getLastMessagesAfter(String messageId, int messageCount) {
        // Both arguments go unchanged to observeMessagesByClassifier, so that DAO query decides
        // how messageId and messageCount select messages.
        return LocalCache.getInstance(messageStore.context).messageDao().observeMessagesByClassifier(messageId, messageCount);
    }

    @Keep
    public Observable<List<MessageData>> getLastMessagesAfterRx(String messageId, int messageCount) {
        // This is the Rx form of getLastMessagesAfter and passes the same two arguments to the
        // DAO.
        return LocalCache.getInstance(messageStore.context).messageDao().getMessagesByClassifier(messageId, messageCount).toObservable();
    }

    @Keep
    public LiveData<List<MessageData>> getLastMessagesByDate(Date start, Date end) {
        return LocalCache.getInstance(messageStore.context).messageDao().observeMessagesBetween(start, end);
    }

    @Keep
    public LiveData<List<MessageData>> getLastMessagesByDateAfter(Date date) {
        return LocalCache.getInstance(messageStore.context).messageDao().observeMessagesSince(date);
    }

    @Keep
    public Observable<List<MessageData>> getLastMessagesByDateAfterRx(Date date) {
        return LocalCache.getInstance(messageStore.context).messageDao().getMessagesSince(date).toObservable();
    }

    @Keep
    public Observable<List<MessageData>> getLastMessagesByDateRx(Date start, Date end) {
        return LocalCache.getInstance(messageStore.context).messageDao().getMessagesBetween(start, end).toObservable();
    }

    @Keep
    public Observable<List<MessageData>> getLastMessagesRx(int messageCount) {
        return LocalCache.getInstance(messageStore.context).messageDao().getRecentMessages(messageCount).toObservable();
    }

    @Keep
    public LiveData<MessageData> getMessage(String messageDataId) {
        return LocalCache.getInstance(messageStore.context).messageDao().observeMessage(messageDataId);
    }

    @Keep
    public LiveData<MessageAttributes> getMessageAttributes(String messageAttributesId) {
        return LocalCache.getInstance(attributeStore.context).attributeDao().observeMessageAttributes(messageAttributesId);
    }

    @Keep
    public Single<MessageAttributes> getMessageAttributesRx(String messageAttributesId) {
        return LocalCache.getInstance(attributeStore.context).attributeDao().getMessageAttributesRx(messageAttributesId);
    }

    @Keep
    public Single<MessageData> getMessageRx(String messageId) {
        return LocalCache.getInstance(messageStore.context).messageDao().getMessage(messageId);
    }

    @Keep
    public LiveData<Integer> getUnreadMessagesCount() {
        // The count comes from observeMessageCount, so that DAO query decides which messages are
        // counted.
        return LocalCache.getInstance(messageStore.context).messageDao().observeMessageCount();
    }

    @Keep
    public Observable<Integer> getUnreadMessagesCountRx() {
        return LocalCache.getInstance(messageStore.context).messageDao().getMessageCount().toObservable();
    }

    @Keep
    public void removeAllMessages() {
        // The delete runs on a new thread and this method returns at once without signalling
        // completion, so a read made right away may still see the old rows. LiveData observers
        // refresh after the delete commits.
        new Thread(messageStore::clearMessages).start();
    }

    @Keep
    public void removeMessage(String messageId) {
        // Like removeAllMessages, this returns before the row is gone.
        new Thread(() -> deleteMessage(messageId)).start();
    }

    /**
     * Runs on the executor thread started by getExtraContent, and the DAO call returns its result
     * directly.
     */
    private ExtraContent readExtraContent(String contentId) {
        return LocalCache.getInstance(extraContentStore.context).extraContentDao().getExtraContent(contentId);
    }

    private Icon readIcon(String contentId) {
        // The argument is the icon id passed in from getIcon.
        return LocalCache.getInstance(iconStore.context).iconDao().getIcon(contentId);
    }

    private void deleteMessage(String messageId) {
        LocalCache.getInstance(messageStore.context).messageDao().deleteMessage(messageId);
    }
}
