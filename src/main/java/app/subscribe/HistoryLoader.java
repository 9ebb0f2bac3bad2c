/*
 * Second stage of a history sync. Once the upstream Single succeeds, its long[] is ignored and
 * each message in the HistoryResponse becomes a MessageStatus; the list is bulk-inserted, and
 * HistoryUpdateCallback takes over after that insert. A message that fails conversion is logged
 * and skipped, so one bad entry does not block the rest.
 */
package app.subscribe;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import io.reactivex.schedulers.Schedulers;

import ru.elletra.push.sdk.api.response.HistoryResponse;
import ru.elletra.push.sdk.logging.LogWriter;
import ru.elletra.push.sdk.model.content.HistoryMessage;
import ru.elletra.push.sdk.model.status.MessageStatus;
import ru.elletra.push.sdk.storage.LocalCache;

import io.reactivex.SingleObserver;

import io.reactivex.disposables.Disposable;

public class HistoryLoader implements SingleObserver<long[]> {
    public final HistoryResponse response;
    public final SimpleDateFormat dateFormat;
    public final Context context;

    public HistoryLoader(HistoryResponse response, SimpleDateFormat dateFormat, Context context) {
        this.response = response;
        this.dateFormat = dateFormat;
        this.context = context;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onSuccess(long[] longs) {
        ArrayList<MessageStatus> statuses = new ArrayList<>();
        for (HistoryMessage message : response.getMessages()) {
            try {
                // Status "Delivered" maps to 1 and anything else to 2; a null status or sentDate
                // throws inside the try and drops just that message.
                statuses.add(new MessageStatus(
                        message.messageId,
                        true,
                        dateFormat.parse(message.sentDate),
                        message.status.equals("Delivered") ? 1 : 2
                ));
            } catch (Exception e) {
                LogWriter.getInstance(context).logEvent("error", "getHistory", "error", null, null, 1, e.getMessage(), null, "message-repository");
            }
        }

        String tag = HistoryRepository.TAG;
        // The insert runs on the io scheduler, off the thread that delivered onSuccess.
        LocalCache.getInstance(context).statusDao().insertAll(statuses)
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .subscribe(new HistoryUpdateCallback(this));
    }

    @Override
    public void onError(Throwable e) {
        // Only logs; no statuses are built or inserted.
        LogWriter.getInstance(context).logEvent("error", "getHistory", "error", null, null, 1, e.getMessage(), null, "message-repository");
    }
}
