/*
 * Stores string and boolean settings in a private SharedPreferences file named from the package
 * name plus a fixed suffix, optionally encrypting both keys and values through AESCrypt. A flag
 * stored under an always-encrypted key decides the mode. put, putBoolean, getString and getBoolean
 * each call isUseEncryption first, so the mode in force at call time decides how the key is
 * formed. Reads run on a new single-thread executor and the caller waits on the Future, so they
 * block the calling thread. Nothing moves existing entries when the flag changes, and reads use
 * whatever key form the current mode derives.
 */
package ru.elletra.push.sdk.storage;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.annotation.WorkerThread;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import ru.elletra.push.sdk.keystore.AESCrypt;

/**
 * This class implements encrypted storage for pairs: key -> string value.
 * encryption/decryption is disabled by default.
 */
public class EncryptedPreferences {
    private final static String LOGGER_NAME = ru.elletra.push.sdk.storage.EncryptedPreferences.class.toString();
    public static volatile EncryptedPreferences instance;
    public final SharedPreferences prefs;

    public EncryptedPreferences(Context context) {
        this.prefs = context.getSharedPreferences(context.getPackageName() + "HIDDEN_PREFS", Context.MODE_PRIVATE);
    }

    /**
     * Double-checked locking on the volatile field creates one shared instance. The context passed
     * on the first call is the one kept, and contexts passed later are ignored.
     */
    public static EncryptedPreferences getInstance(Context context) {
        if (instance == null) {
            synchronized (EncryptedPreferences.class) {
                if (instance == null) {
                    instance = new EncryptedPreferences(context);
                }
            }
        }
        return instance;
    }

    @Nullable
    @WorkerThread
    private String readString(@NonNull String key){
        return this.prefs.getString(key, null);
    }
    @Nullable
    @WorkerThread
    private Boolean readBoolean(@NonNull String key){
        return this.prefs.getBoolean(key, true);
    }
    @Nullable
    @WorkerThread
    private String readRawString(@NonNull String key){
        return this.prefs.getString(key, null);
    }
    @Nullable
    @WorkerThread
    private String readStoredString(@NonNull String key){
        return this.prefs.getString(key, null);
    }

    @UiThread
    public void put(String key, String value) {
        // The key and the value are each encrypted, under their own first argument, only when the
        // flag is on. apply writes asynchronously, and any exception, including one from
        // encryption, drops the write silently.
        try {
            boolean useEncryption = this.isUseEncryption();
            String keyStr = useEncryption ? AESCrypt.encrypt("key", key) : key;
            String valueStr = useEncryption ? AESCrypt.encrypt("value", value) : value;
            prefs.edit()
                    .putString(keyStr, valueStr)
                    .apply();
        } catch (Exception ex) {
            // ignore
        }
    }

    @UiThread
    public void putBoolean(String key, boolean value) {
        try {
            boolean use = isUseEncryption();
            String _key = (use) ? AESCrypt.encrypt("key", key) : key;
            // The value is encrypted in both modes but used only in encrypted mode. There it is
            // stored as an encrypted "true" or "false" string, which getBoolean decrypts and
            // parses. Plain mode stores a native boolean, which readBoolean reads. A failure in
            // this encryption aborts the write in either mode.
            String _value = AESCrypt.encrypt("value", String.valueOf(value));
            SharedPreferences.Editor editor = (use) ? prefs.edit().putString(_key, _value) : prefs.edit().putBoolean(_key, value);
            editor.apply();
        } catch (Exception ignored) {
        }
    }

    @UiThread
    public void setUseEncryption(boolean useEncryption) {
        // The flag itself is always stored encrypted, whatever its value, so isUseEncryption can
        // find it without first knowing the mode.
        try {
            String key = AESCrypt.encrypt("key", "use_encryption");
            String value = AESCrypt.encrypt("value", String.valueOf(useEncryption));
            this.prefs.edit()
                    .putString(key, value)
                    .apply();
        } catch (Exception ex) {
            // ignore
        }
    }

    @WorkerThread
    public boolean isUseEncryption() {
        // Returns false when the flag was never set or when reading, waiting or decrypting throws,
        // so encryption is off by default. executor.shutdown lets the submitted read finish and
        // then ends the thread, and future.get blocks until the value arrives.
        try {
            String key = AESCrypt.encrypt("key", "use_encryption");
            ExecutorService executor = Executors.newSingleThreadExecutor();
            Callable<String> callable = () -> EncryptedPreferences.this.readRawString(key);
            Future<String> future = executor.submit(callable);
            executor.shutdown();

            return Boolean.parseBoolean(AESCrypt.decrypt("value", future.get()));
        } catch (Exception ex) {
            return false;
        }
    }

    @WorkerThread
    public boolean getBoolean(String key) {
        try {
            // In encrypted mode a missing key reads as false. In plain mode
            // it reads as true (see readBoolean). A non-boolean entry throws, which is caught here
            // and gives false.
            boolean use = isUseEncryption();

            ExecutorService executor = Executors.newSingleThreadExecutor();
            if (use) {
                String keyStr = AESCrypt.encrypt("key", key);
                Callable<String> callable = () -> this.readString(keyStr);
                Future<String> future = executor.submit(callable);
                executor.shutdown();
                return Boolean.parseBoolean(AESCrypt.decrypt("value", future.get()));
            }
            Callable<Boolean> callable = () -> this.readBoolean(key);
            Future<Boolean> future = executor.submit(callable);
            executor.shutdown();
            return future.get();
        } catch (Exception ignored) {
            return false;
        }
    }

    /**
     * Same as {@link #getString(String)}.
     */
    @WorkerThread
    public String get(String key) {
        return getString(key);
    }

    /**
     * In encrypted mode the stored value is decrypted before it is returned, and in plain mode it
     * is returned as stored. A missing key or any exception gives null, which callers such as
     * StorageCleaner treat as a setting that is not configured.
     */
    @WorkerThread
    public String getString(String key) {
        try {
            boolean useEncryption = this.isUseEncryption();
            String keyStr = useEncryption ? AESCrypt.encrypt("key", key) : key;

            ExecutorService executor = Executors.newSingleThreadExecutor();
            Callable<String> callable = () -> this.readStoredString(keyStr);
            Future<String> future = executor.submit(callable);

            executor.shutdown();

            if (useEncryption) {
                return AESCrypt.decrypt("value", future.get());
            } else {
                return future.get();
            }
        } catch (Exception ex) {
            // ignore
            return null;
        }
    }
}
