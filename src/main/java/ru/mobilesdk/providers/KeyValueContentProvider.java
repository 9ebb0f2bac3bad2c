/*
 * Serves a small key/value table over content URIs so that other apps can read the shared id and
 * related ids and can write pairs. The authority is learned when Android attaches the provider and
 * is kept in a static field, which the static URI getters read. Queries choose rows by path: the
 * shared-id path ignores the caller's arguments and asks for one fixed key, while the related-id
 * paths treat each selection argument as a key. Writes go only through insert; update and delete
 * change nothing.
 */
package ru.mobilesdk.providers;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import sharedstore.DataDbHelper;

/**
 * Key/value store of the device-info SDK that apps with the SDK share with each other (authority
 * "&lt;package&gt;.ru.mobilesdk.data.keyvalue.provider", table {@code data(d_key, d_value)} of
 * {@link DataDbHelper}). Paths: "sharedId" (the shared device id, key
 * {@link DataDbHelper#sharedIdKey}), "relId" (one related app's id, selection argument = its
 * package) and "relIds" (the ids of the packages given as selection arguments). Insert stores or
 * replaces the d_key/d_value pair.
 */
public class KeyValueContentProvider extends ContentProvider {
    public static final String AUTHORITY_SUFFIX = ".ru.mobilesdk.data.keyvalue.provider";
    private static final String PATH_SHARED_ID = "sharedId";
    private static final String PATH_REL_ID = "relId";
    private static final String PATH_REL_IDS = "relIds";
    /**
     * Static and volatile because the static URI getters read it, possibly from other threads.
     * attachInfo writes it, and onCreate writes it as a fallback.
     */
    private static volatile String ownAuthority;

    private DataDbHelper dbHelper;

    public static Uri getSharedIdUri() {
        return getSharedIdUriFor(ownAuthority);
    }

    public static Uri getSharedIdUriFor(String authority) {
        return uri(authority, PATH_SHARED_ID);
    }

    public static Uri getRelIdUri() {
        return getRelIdUriFor(ownAuthority);
    }

    public static Uri getRelIdUriFor(String authority) {
        return uri(authority, PATH_REL_ID);
    }

    public static Uri getRelIdsUri() {
        return getRelIdsUriFor(ownAuthority);
    }

    public static Uri getRelIdsUriFor(String authority) {
        return uri(authority, PATH_REL_IDS);
    }

    private static Uri uri(String authority, String path) {
        return authority == null ? null : new Uri.Builder().scheme("content").authority(authority).path(path).build();
    }

    @Override
    public void attachInfo(Context context, ProviderInfo info) {
        super.attachInfo(context, info);
        // ContentProvider.attachInfo calls onCreate, so the package-based fallback is already set
        // by this point; this line replaces it with the declared authority when there is one.
        ownAuthority = info != null && info.authority != null ? info.authority : context.getPackageName() + AUTHORITY_SUFFIX;
    }

    @Override
    public boolean onCreate() {
        dbHelper = new DataDbHelper(getContext(), "ru.mobilesdk.data.db", null, 1);
        if (ownAuthority == null && getContext() != null) {
            ownAuthority = getContext().getPackageName() + AUTHORITY_SUFFIX;
        }
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Only the last segment is compared, so earlier segments of the URI do not affect the
        // match.
        String path = uri.getLastPathSegment();
        if (PATH_SHARED_ID.equals(path)) {
            return db.query("data", new String[]{"d_key", "d_value"}, "d_key = ?",
                    new String[]{DataDbHelper.sharedIdKey}, null, null, null);
        }
        if ((PATH_REL_ID.equals(path) || PATH_REL_IDS.equals(path)) && selectionArgs != null && selectionArgs.length > 0) {
            // Builds one placeholder per argument, so the keys are bound rather than pasted into
            // the SQL. For example, three packages give "d_key IN (?,?,?)".
            StringBuilder where = new StringBuilder("d_key IN (");
            for (int i = 0; i < selectionArgs.length; i++) {
                where.append(i == 0 ? "?" : ",?");
            }
            where.append(")");
            return db.query("data", new String[]{"d_key", "d_value"}, where.toString(), selectionArgs, null, null, null);
        }
        // Unknown paths, and related-id paths with no arguments, give null rather than an empty
        // cursor.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (values == null || values.getAsString("d_key") == null || values.getAsString("d_value") == null) {
            return null;
        }
        ContentValues row = new ContentValues();
        row.put("d_key", values.getAsString("d_key"));
        row.put("d_value", values.getAsString("d_value"));
        // With CONFLICT_REPLACE, a row that clashes with a table constraint is replaced by the new
        // one. A result of -1 means the insert failed.
        long id = dbHelper.getWritableDatabase().insertWithOnConflict("data", null, row, SQLiteDatabase.CONFLICT_REPLACE);
        // On success, returns the request URI with the key appended; for example, key k on
        // .../sharedId gives .../sharedId/k.
        return id < 0 ? null : uri.buildUpon().appendPath(values.getAsString("d_key")).build();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
