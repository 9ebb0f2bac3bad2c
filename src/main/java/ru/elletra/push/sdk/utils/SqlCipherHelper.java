/*
 * Housekeeping for two Room message caches: a plain local_cache.db and an encrypted
 * local_cache_crypt.db, with every outcome logged through LogWriter under the tag SQLCipherUtils.
 * verifyDatabase prepares SQLCipher and checks the encrypted file. clearDatabases empties both
 * caches in the background and uses createCipherFactory to open the encrypted one with the given
 * key.
 */
package ru.elletra.push.sdk.utils;

import android.content.Context;

import androidx.room.Room;

import java.io.File;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SupportFactory;

import ru.elletra.push.sdk.logging.LogWriter;
import ru.elletra.push.sdk.storage.LocalCache;

import io.reactivex.Single;
import io.reactivex.SingleObserver;

public class SqlCipherHelper {
    public static void verifyDatabase(Context context) {
        try {
            // The native SQLCipher libraries must be loaded before any encrypted database is used;
            // a failure here is caught and logged with its message.
            SQLiteDatabase.loadLibs(context);
            File dbFile = context.getDatabasePath(
                    "local_cache_crypt.db");
            // Only the file's existence is checked; it is never opened, so a wrong key or a
            // corrupt file passes unnoticed.
            if (!dbFile.exists()) {
                LogWriter.getInstance(context).logEvent("error", "local-cache", "error",
                        null, "database not found", 1,
                        null, null, "SQLCipherUtils");
            }
        } catch (Exception e) {
            LogWriter.getInstance(context).logEvent("error", "local-cache", "error",
                    null, e.getMessage(), 1,
                    null, null, "SQLCipherUtils");
        }
    }

    public static void clearDatabases(final Context context, String key) {
        // The method returns at once: the callable runs on an IO thread and the result arrives on
        // the main thread.
        Single.fromCallable(() -> {
            LocalCache localCache = Room.databaseBuilder(
                            context.getApplicationContext(),
                            LocalCache.class,
                            "local_cache.db")
                    .build();
            try {
                // Each finally block closes its database even if deleting throws; an exception
                // from the plain cache stops the encrypted cache from being cleared and is passed
                // to onError.
                localCache.messageDao().deleteAllMessages();
            } finally {
                localCache.close();
            }
            LocalCache cryptCache = Room.databaseBuilder(
                            context.getApplicationContext(),
                            LocalCache.class,
                            "local_cache_crypt.db")
                    .openHelperFactory(createCipherFactory(context, key))
                    .build();
            try {
                cryptCache.messageDao().deleteAllMessages();
            } finally {
                cryptCache.close();
            }
            return true;
        })
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(new SingleObserver() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {
            }

            @Override
            public void onSuccess(Object result) {
                LogWriter.getInstance(context).logEvent("info", "local-cache",
                        "success", null, null, 1,
                        "databases cleared", null, "SQLCipherUtils");
            }

            @Override
            public void onError(Throwable e) {
                LogWriter.getInstance(context).logEvent("error", "local-cache",
                        "error", null, e.getMessage(), 1,
                        null, null, "SQLCipherUtils");
            }
        });
    }

    public static SupportFactory createCipherFactory(Context context, String key) {
        try {
            // A null key throws here and is caught and logged, so the method returns null and
            // callers never see the exception.
            byte[] passphrase = SQLiteDatabase.getBytes(key.toCharArray());
            return new SupportFactory(passphrase);
        } catch (Exception e) {
            LogWriter.getInstance(context).logEvent("error", "local-cache", "error",
                    null, e.getMessage(), 1,
                    null, null, "SQLCipherUtils");
            return null;
        }
    }
}
