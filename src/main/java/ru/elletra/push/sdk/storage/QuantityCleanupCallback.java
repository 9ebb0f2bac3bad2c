/*
 * Logs the result of a quantity-based message deletion. When the deleted count is above zero it
 * writes an info event with the count, and when it is zero it writes nothing. On failure it writes
 * an error event with the exception message. The stored context is used only to reach the
 * LogWriter instance.
 */
package ru.elletra.push.sdk.storage;

import android.content.Context;

import androidx.annotation.NonNull;

import ru.elletra.push.sdk.logging.LogWriter;

import io.reactivex.SingleObserver;

public class QuantityCleanupCallback implements SingleObserver<Integer> {
    public final Context context;

    public QuantityCleanupCallback(Context context) {
        this.context = context;
    }

    /**
     * No Disposable is kept, so the deletion cannot be cancelled from here.
     */
    @Override
    public void onSubscribe(@NonNull io.reactivex.disposables.Disposable d) {
        // ignore
    }

    @Override
    public void onSuccess(@NonNull Integer qty) {
        if (qty > 0) {
            LogWriter.getInstance(this.context).logEvent(
                    "info",
                    "bd_cleanup",
                    "success",
                    null,
                    null,
                    1,
                    "quantity: deleted " + qty + " messages",
                    null,
                    "storage-cleanup"
            );
        }
    }

    @Override
    public void onError(@NonNull Throwable e) {
        LogWriter.getInstance(this.context).logEvent(
                "error",
                "bd_cleanup",
                "error",
                null,
                e.getMessage(),
                1,
                null,
                null,
                "storage-cleanup"
        );
    }
}
