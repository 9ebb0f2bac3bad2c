/*
 * Deletes stored messages by age and by count, using limits read as strings from
 * EncryptedPreferences. cleanup does nothing unless both limits are set, and then passes them to
 * cleanupByLimits. That method loads every message on the io scheduler, deletes those at least the
 * day limit old, and then starts the quantity trim, whose result QuantityCleanupCallback logs. A
 * limit of -1 turns off its pass.
 */
package ru.elletra.push.sdk.storage;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import ru.elletra.push.sdk.logging.LogWriter;
import ru.elletra.push.sdk.model.push.MessageData;

import io.reactivex.SingleObserver;

public class StorageCleaner {
    public static void cleanup(Context context) {
        EncryptedPreferences prefs = EncryptedPreferences.getInstance(context);
        String _quantity = prefs.getString("storage_quantity");
        String _days = prefs.getString("storage_days");

        if (_quantity == null || _days == null)
            return;

        // A non-numeric stored value throws NumberFormatException out of cleanup, so the exception
        // reaches the caller.
        int quantity = Integer.parseInt(_quantity);
        int days = Integer.parseInt(_days);

        cleanupByLimits(context, quantity, days);
    }

    public static void cleanupByLimits(Context context, int quantity, int days) {
        LocalCache.getInstance(context)
                .messageDao()
                .getAllMessagesRx()
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new SingleObserver<List<MessageData>>() {
                    @Override
                    public void onSubscribe(@NonNull io.reactivex.disposables.Disposable d) {
                        // ignore
                    }

                    @Override
                    public void onSuccess(@NonNull List<MessageData> messages) {
                        if (days != -1) {
                            Date dateNow = new Date();
                            long dateDiff;
                            int delQty = 0;

                            for (MessageData msg : messages) {
                                try {
                                    // Age is the absolute gap to now, truncated to whole days, so
                                    // a date in the future also counts. Example: a message 71
                                    // hours old gives 2 days, so it is kept with days = 3 and
                                    // deleted with days = 2. With days = 0, every message whose
                                    // date can be read is deleted.
                                    dateDiff = Math.abs(dateNow.getTime() - msg.getMessageDate().getTime());
                                    long diffDays = TimeUnit.DAYS.convert(dateDiff, TimeUnit.MILLISECONDS);

                                    if (diffDays >= days) {
                                        delQty++;

                                        LocalCache.getInstance(context)
                                                .messageDao().deleteMessageById(msg.getMessageId());
                                    }
                                } catch (Exception ex) {
                                    // A failure on one message, such as a missing date, is logged,
                                    // and the loop moves on to the next message.
                                    LogWriter.getInstance(context).logEvent(
                                            "error", "bd_cleanup", "error",
                                            null, ex.getMessage(), 1, null, null, "storage-cleanup");
                                }
                            }

                            if (delQty > 0) {
                                LogWriter.getInstance(context).logEvent(
                                        "info", "bd_cleanup", "success",
                                        null, null, 1, "day: deleted " + delQty + " messages",
                                        null, "storage-cleanup");
                            }
                        }

                        // The quantity trim starts only after the day loop has issued its
                        // deletions. Its count is logged separately from delQty.
                        if (quantity != -1) {
                            LocalCache.getInstance(context)
                                    .messageDao()
                                    .deleteExceedingQuantity(quantity)
                                    .observeOn(io.reactivex.schedulers.Schedulers.io())
                                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                    .subscribe(new QuantityCleanupCallback(context));
                        }
                    }

                    // If loading the list fails, neither pass runs.
                    @Override
                    public void onError(@NonNull Throwable e) {
                        LogWriter.getInstance(context).logEvent(
                                "error", "bd_cleanup", "error",
                                null, e.getMessage(), 1, null, null, "storage-cleanup");
                    }
                });
    }
}
