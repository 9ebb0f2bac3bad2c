/*
 * Loads push messages from the push SDK's CacheWrapper storage, hands them to UI callbacks on the
 * Android main thread, and checks message history with the server. All state is static and shared
 * by the single instance: one lazily created CacheWrapper, a CompositeDisposable for the unread
 * observer and history calls, and a set of message ids already sent to the SDK as read. Each
 * loaded message passes through toSimpleMessage, which marks an unread one (status other than 2)
 * as read once per id until disposing a load clears the set, and still returns it flagged unread.
 */
package app.push;

import android.annotation.SuppressLint;
import android.content.Context;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import kotlin.text.Regex;

import ru.elletra.push.sdk.api.response.HistoryResponse;
import ru.elletra.push.sdk.model.push.MessageData;
import ru.elletra.push.sdk.storage.CacheWrapper;

import app.util.ErrorHandler;

import io.reactivex.Single;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public final class MessageRepository {
    public static final MessageRepository instance;
    @SuppressLint("StaticFieldLeak")
    private static CacheWrapper cacheWrapper;
    private static final CompositeDisposable disposables = new CompositeDisposable();
    // the one unread-messages observer that runs; a new one replaces it
    private static Disposable unreadDisposable;
    // ids of messages already marked as read during the current load
    private static final Set<String> readMessageIds;

    private MessageRepository() {
    }

    /**
     * Synchronized so that concurrent first calls create only one CacheWrapper. The context of the
     * first call is the one kept, and later contexts are ignored.
     */
    public final synchronized CacheWrapper getStorage(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        CacheWrapper storage;
        if (MessageRepository.cacheWrapper == null) {
            MessageRepository.cacheWrapper = new CacheWrapper(context);
        }
        if (cacheWrapper != null) {
            storage = cacheWrapper;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("storage");
            storage = null;
        }
        return storage;
    }

    public final Disposable loadAllMessages(Context context, final Function1<? super SimpleMessageData, Unit> onNext, Function0<Unit> onStart, final Function0<Unit> onFinish) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(onNext, "onNext");
        Intrinsics.checkNotNullParameter(onStart, "onStart");
        Intrinsics.checkNotNullParameter(onFinish, "onFinish");
        // Storage is read on the io scheduler, while the callbacks, and with them toSimpleMessage
        // and its mark-as-read call, run on the main thread. firstOrError takes only the first
        // emitted list; if the stream completes without one, the error path still calls onFinish.
        // Disposing the returned handle clears the read-id set.
        return getStorage(context).getAllMessagesRx().doOnSubscribe(disposable -> notifyStart(onStart, disposable))
                .doOnDispose(() -> resetReadIds())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .firstOrError()
                .subscribe(list -> deliverMessages(onFinish, context, onNext, list), error -> onLoadError(onFinish, error));
    }

    public final Disposable loadLastMessages(final Context context, final Function1<? super SimpleMessageData, Unit> onNext, int count) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(onNext, "onNext");
        // Unlike loadAllMessages, every emitted list is flattened and each message is delivered
        // one at a time. There is no finish callback, and errors are dropped.
        return getStorage(context).getLastMessagesRx(count)
                .doOnDispose(() -> clearReadIds())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMapIterable(list -> asIterable(list))
                .map(message -> mapMessage(context, message))
                .subscribe(message -> deliverMessage(onNext, message), error -> { });
    }

    public static Disposable loadLastMessages$default(MessageRepository repository, Context context, Function1 onNext, int count, int mask, Object marker) {
        // Bit 4 of the mask marks count as omitted: mask 4 turns any passed count into 10, while
        // mask 0 keeps it.
        if ((mask & 4) != 0) {
            count = 10;
        }

        return repository.loadLastMessages(context, onNext, count);
    }

    /**
     * The subscription goes into the shared set and replaces, disposing it, the one that an
     * earlier call started. The callback receives true when any message has a status other than 2.
     */
    public final void observeUnreadMessages(Context context, final Function1<? super Boolean, Unit> onSuccess) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(onSuccess, "onSuccess");
        // There is no subscribeOn here, so storage is subscribed on the calling thread. Every
        // emitted list is re-evaluated, so the callback fires once per list, not only for the
        // first.
        Disposable disposable = getStorage(context).getAllMessagesRx().observeOn(AndroidSchedulers.mainThread()).map(list -> hasUnread(list)).subscribe(unread -> deliverBoolean(onSuccess, unread), error -> { });
        if (unreadDisposable != null) {
            disposables.remove(unreadDisposable);
        }
        unreadDisposable = disposable;
        disposables.add(disposable);
    }

    public final void checkHistory(Context context, final Function0<Unit> onSuccess, final Function0<Unit> onError) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(onSuccess, "onSuccess");
        Intrinsics.checkNotNullParameter(onError, "onError");
        // The request is the SDK's getHistory with the argument "100". A null Single counts as
        // success at once.
        Single<HistoryResponse> single = WingsPushManager.INSTANCE.getSdk(context).getHistory("100");
        if (single != null) {
            // A response later than 4999 ms fails with TimeoutException, which onHistoryError
            // treats as success.
            disposables.add(single.timeout(4999L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> onHistorySuccess(onSuccess, response), error -> onHistoryError(onSuccess, context, onError, error)));
        } else {
            onSuccess.invoke();
        }

    }

    private SimpleMessageData toSimpleMessage( Context context,  MessageData message) {
        // status 2 marks a message that has already been read
        if (message.getStatusNameInternal() != 2) {
            Set<String> readMessageIds = MessageRepository.readMessageIds;
            String message1 = message.getMessageId();
            Intrinsics.checkNotNullExpressionValue(message1, "message.messageId");
            // add returns false for an id already in the set. A message met again in the same
            // load, or in later loads before the set is cleared, is therefore not sent to the SDK
            // again.
            if (readMessageIds.add(message1)) {
                WingsPushManager.INSTANCE.getSdk(context).markMsgListAsRead(CollectionsKt.listOf(new MessageData[]{message}));
            }
        }

        String id = message.getMessageId();
        Intrinsics.checkNotNullExpressionValue(id, "message.messageId");
        Date date = message.getMessageDate();
        Intrinsics.checkNotNullExpressionValue(date, "message.messageDate");
        String body = message.getBody();
        Intrinsics.checkNotNullExpressionValue(body, "message.body");
        // The unread flag reflects the status as loaded, so a message just marked read above still
        // comes back unread this time.
        return new SimpleMessageData(id, date, body, message.getStatusNameInternal() != 2);
    }

    /**
     * Runs when a loadAllMessages subscription is disposed; clearReadIds does the same for
     * loadLastMessages.
     */
    private static final void resetReadIds() {
        readMessageIds.clear();
    }

    private static final Iterable<MessageData> asIterable( List<MessageData> it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return it;
    }

    private static final SimpleMessageData mapMessage( Context $context,  MessageData it) {
        Intrinsics.checkNotNullParameter($context, "$context");
        Intrinsics.checkNotNullParameter(it, "it");
        return instance.toSimpleMessage($context, it);
    }

    private static final void deliverMessage( Function1 onNext, SimpleMessageData message) {
        Intrinsics.checkNotNullParameter(onNext, "$onNext");
        onNext.invoke(message);
    }

    /**
     * An empty list gives false; otherwise the scan stops at the first status other than 2.
     * Example: statuses [2, 2, 1] give true at the third message, while [2, 2] gives false.
     */
    private static final Boolean hasUnread( List it) {

        Intrinsics.checkNotNullParameter(it, "it");
        Iterable messages = it;
        boolean result;
        if (messages instanceof Collection && ((Collection)messages).isEmpty()) {
            result = false;
        } else {
            Iterator iterator = messages.iterator();

            while(true) {
                if (!iterator.hasNext()) {
                    result = false;
                    break;
                }

                Object element = iterator.next();
                MessageData message = (MessageData)element;
                if (message.getStatusNameInternal() != 2) {
                    result = true;
                    break;
                }
            }
        }

        return result;
    }

    private static final void deliverBoolean( Function1 $onSuccess, Boolean it) {

        Intrinsics.checkNotNullParameter($onSuccess, "$tmp0");
        $onSuccess.invoke(it);
    }

    private static final void notifyStart( Function0 onStart, Disposable it) {

        Intrinsics.checkNotNullParameter(onStart, "$onStart");
        onStart.invoke();
    }

    private static final void clearReadIds() {
        readMessageIds.clear();
    }

    /**
     * onNext runs in the for-update clause, after each element is cast, so messages go out in list
     * order and onFinish follows the last one.
     */
    private static final void deliverMessages( Function0 onFinish,  Context context,  Function1 onNext, List messages) {
        Intrinsics.checkNotNullParameter(onFinish, "$onFinish");
        Intrinsics.checkNotNullParameter(context, "$context");
        Intrinsics.checkNotNullParameter(onNext, "$onNext");
        Intrinsics.checkNotNullExpressionValue(messages, "messages");
        Iterable list = messages;

        MessageData element;
        for(Iterator iterator = list.iterator(); iterator.hasNext(); onNext.invoke(instance.toSimpleMessage(context, element))) {
            Object next = iterator.next();
            element = (MessageData)next;
        }

        onFinish.invoke();
    }

    /**
     * The error itself is dropped; callers learn only that loading ended.
     */
    private static final void onLoadError( Function0 onFinish, Throwable error) {
        Intrinsics.checkNotNullParameter(onFinish, "$onFinish");
        onFinish.invoke();
    }

    private static final void onHistorySuccess( Function0 onSuccess, HistoryResponse response) {
        Intrinsics.checkNotNullParameter(onSuccess, "$onSuccess");
        onSuccess.invoke();
    }

    private static final void onHistoryError( Function0 onSuccess,  Context context,  Function0 onError, Throwable error) {
        Intrinsics.checkNotNullParameter(onSuccess, "$onSuccess");
        Intrinsics.checkNotNullParameter(context, "$context");
        Intrinsics.checkNotNullParameter(onError, "$onError");
        // Outcomes in order: a message exactly "HTTP 400 Bad Request" goes to onSuccess. A message
        // with "50" followed by any digit anywhere in it, as in "HTTP 503 Service Unavailable",
        // shows the no-connection handler. NoSuchElementException, TimeoutException and
        // NullPointerException go to onSuccess. Anything else, such as "HTTP 404 Not Found", goes
        // to showError with onError.
        if (!Intrinsics.areEqual(error.getMessage(), "HTTP 400 Bad Request")) {
            String message = error.getMessage();
            // HTTP 50x server errors are reported separately
            if (message != null ? new Regex("50\\d").containsMatchIn(message) : false) {
                ErrorHandler.INSTANCE.showNoConnection(context, onError);
                return;
            }
            if (!(error instanceof NoSuchElementException) && !(error instanceof TimeoutException) && !(error instanceof NullPointerException)) {
                ErrorHandler errorHandler = ErrorHandler.INSTANCE;
                Intrinsics.checkNotNullExpressionValue(error, "error");
                errorHandler.showError(error, context, onError);
                return;
            }
        }
        onSuccess.invoke();
    }

    static {
        MessageRepository repository = new MessageRepository();
        instance = repository;
        // The LinkedHashSet keeps ids in insertion order; it is created in the static initializer
        // along with the single instance.
        readMessageIds = new LinkedHashSet();
    }
}
