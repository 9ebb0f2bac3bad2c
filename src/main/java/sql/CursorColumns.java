package sql;

import android.database.Cursor;

import androidx.room.util.CursorUtil;

/**
 * Column lookups of the hand-copied Room DAO implementations in app/data/db, under the names those
 * copies use: indexOf = {@link CursorUtil#getColumnIndexOrThrow}, getIndex =
 * {@link CursorUtil#getColumnIndex} (-1 when the column is absent).
 */
public final class CursorColumns {
    private CursorColumns() {
    }

    public static int indexOf(Cursor cursor, String name) {
        return CursorUtil.getColumnIndexOrThrow(cursor, name);
    }

    public static int getIndex(Cursor cursor, String name) {
        return CursorUtil.getColumnIndex(cursor, name);
    }
}
