/*
 * Last step of the history sync chain from HistoryLoader: after the status rows are inserted it
 * runs StorageCleaner.cleanup with the loader's Context; an insert error is only logged and skips
 * the cleanup.
 */
package app.subscribe;

import ru.elletra.push.sdk.logging.LogWriter;
import ru.elletra.push.sdk.storage.StorageCleaner;

import io.reactivex.SingleObserver;

import io.reactivex.disposables.Disposable;

public class HistoryUpdateCallback implements SingleObserver<long[]> {
    public final HistoryLoader historyLoader;

    public HistoryUpdateCallback(HistoryLoader historyLoader) {
        this.historyLoader = historyLoader;
    }

    @Override
    public void onSubscribe(Disposable d) {}

    @Override
    public void onSuccess(long[] longs) {
        StorageCleaner.cleanup(historyLoader.context);
    }

    @Override
    public void onError(Throwable e) {
        LogWriter.getInstance(historyLoader.context).logEvent("error", "getHistory", "error", null, null, 1, e.getMessage(), null, "message-repository");
    }
}
