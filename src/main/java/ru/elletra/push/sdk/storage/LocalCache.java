/*
 * Defines the SDK's Room database and keeps one instance of it for the whole process. getInstance
 * builds the database lazily, choosing an encrypted or a plain file from the stored preference,
 * and the encryption key comes from a native method. Each time the database opens, channel and
 * status rows are inserted on a background thread. reopenAsync closes the database and builds it
 * again so that a changed encryption setting takes effect, then emits a fresh CacheWrapper.
 */
package ru.elletra.push.sdk.storage;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.data.db.ChannelDao;
import app.data.db.ExtraContentDao;
import app.data.db.IconDao;
import app.data.db.MessageAttributesDao;
import app.data.db.MessageDao;
import app.data.db.MessageStatusDao;

import ru.elletra.push.sdk.model.push.Channel;
import ru.elletra.push.sdk.model.status.Status;
import ru.elletra.push.sdk.utils.SqlCipherHelper;

import io.reactivex.Single;

public abstract class LocalCache extends RoomDatabase {
    public abstract MessageDao messageDao();

    public abstract IconDao iconDao();

    public abstract MessageStatusDao statusDao();

    public abstract ExtraContentDao extraContentDao();

    public abstract MessageAttributesDao attributeDao();

    public abstract ChannelDao pushDao();

    /**
     * The status DAO under the name the status workers use.
     */
    public MessageStatusDao messageStatusDao() {
        return statusDao();
    }

    /**
     * volatile makes a fully built instance visible to other threads for the double-checked lookup
     * in getInstance. reopenAsync assigns this field directly, without taking the lock.
     */
    public static volatile LocalCache instance;

    // The native library supplies the database encryption key
    static {
        System.loadLibrary("native-lib");
    }

    public static LocalCache getInstance(Context context) {
        // The first check skips locking once the instance exists. The second check, made under the
        // class lock, stops two threads that both saw null from each building a database.
        if (instance == null) {
            synchronized (LocalCache.class) {
                if (instance == null) {
                    // The encryption preference is read only when the instance is first built; a
                    // later change takes effect only through reopenAsync.
                    instance = buildDatabase(context, EncryptedPreferences.getInstance(context).isUseEncryption());
                }
            }
        }
        return instance;
    }

    public static LocalCache buildDatabase(Context context, boolean encrypt) {
        // Because the two modes use separate file names, switching encryption opens a different
        // file, and rows in the other file are not read.
        final String name = encrypt ? "local_cache_crypt.db" : "local_cache.db";

        // Using the application context stops the database from holding a shorter-lived context.
        // fallbackToDestructiveMigration drops and recreates the tables when the schema version
        // changes without a migration, which loses cached data. allowMainThreadQueries lets DAO
        // queries run on the UI thread.
        RoomDatabase.Builder<LocalCache> builder = Room
                .databaseBuilder(context.getApplicationContext(), LocalCache.class, name)
                .fallbackToDestructiveMigration()
                .allowMainThreadQueries()
                .addCallback(new RoomDatabase.Callback() {
                    @Override
                    public void onCreate(SupportSQLiteDatabase db) {
                        super.onCreate(db);
                    }

                    @Override
                    public void onOpen(SupportSQLiteDatabase db) {
                        super.onOpen(db);
                        // Seed the channel and status rows each time the database is opened
                        new Thread(() -> {
                            LocalCache.getInstance(context).pushDao().insertChannel(new Channel(1));
                            LocalCache.getInstance(context).pushDao().insertChannel(new Channel(2));
                            LocalCache.getInstance(context).pushDao().insertChannel(new Channel(3));
                            LocalCache.getInstance(context).statusDao().insertStatusName(new Status(0));
                            LocalCache.getInstance(context).statusDao().insertStatusName(new Status(1));
                            LocalCache.getInstance(context).statusDao().insertStatusName(new Status(2));
                        }).start();
                    }
                });

        if (encrypt) {
            // Only the encrypted build installs the cipher open-helper factory from
            // SqlCipherHelper, keyed with the value from cryptKey.
            builder.openHelperFactory(SqlCipherHelper.createCipherFactory(context, cryptKey()));
        }

        return builder.build();
    }

    /**
     * Implemented in native-lib, which the static block loads when the class is initialised,
     * before any call to this method.
     */
    public static native String cryptKey();

    /**
     * Requires the instance to exist already, because it is dereferenced without a null check. The
     * work runs when the Single is subscribed, on the subscriber's thread. Optional verification
     * comes first, then the old database is closed before the new one is assigned, and any
     * exception is passed to onError.
     */
    public static Single<CacheWrapper> reopenAsync(final Context context, final boolean verifyDatabase) {
        return Single.create(emitter -> {
            try {
                if (verifyDatabase) {
                    SqlCipherHelper.verifyDatabase(context);
                }
                if (LocalCache.instance.isOpen()) {
                    LocalCache.instance.close();
                }
                LocalCache.instance = buildDatabase(context, EncryptedPreferences.getInstance(context).isUseEncryption());
                // The new wrapper queries through getInstance, so it and every existing wrapper
                // use the rebuilt database.
                emitter.onSuccess(new CacheWrapper(context));
            } catch (Exception e) {
                emitter.onError(e);
            }
        });
    }
}
