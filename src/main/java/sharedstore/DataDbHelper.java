/*
 * SQLite helper for a single key-value table named data, whose keys are unique text and whose
 * values are non-null text. onUpgrade leaves an existing table unchanged when the version number
 * rises.
 */
package sharedstore;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DataDbHelper extends SQLiteOpenHelper
{
    /**
     * Key of the row that holds the shared id. SharedIdStore uses it when inserting into its own
     * provider and into other packages' providers.
     */
    public static String sharedIdKey = "ru.mobilesdk.data.sharedId";

    public DataDbHelper(final Context context, final String name, final SQLiteDatabase.CursorFactory factory, final int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(final SQLiteDatabase database) {
        // Because d_key is the primary key, two rows can never share a key.
        database.execSQL("create table data (d_key text primary key, d_value text not null);");
    }

    @Override
    public void onUpgrade(final SQLiteDatabase database, final int oldVersion, final int newVersion) {
    }
}
