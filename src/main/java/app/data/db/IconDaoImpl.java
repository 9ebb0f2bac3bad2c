/*
 * Stores and reads Icon rows (message id, url, value) in the icon table through one shared
 * insertion adapter and one SELECT keyed by message_id. getIcon runs the query at once and returns
 * null when nothing matches, while getIconRx defers it to subscription and signals
 * EmptyResultSetException instead. Inserts run in their own transaction and skip conflicting rows
 * because of OR IGNORE.
 */
package app.data.db;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;

import java.util.concurrent.Callable;

import ru.elletra.push.sdk.model.push.Icon;

import sql.CursorColumns;
import sql.QueryRunner;

import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Single;

public final class IconDaoImpl implements IconDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<Icon> insertionAdapter;

    public IconDaoImpl(RoomDatabase database) {
        this.database = database;
        // Created once in the constructor and reused for every insertIcon call.
        this.insertionAdapter = new EntityInsertionAdapter<Icon>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR IGNORE INTO `icon` (`message_id`,`url`,`value`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Icon entity) {
                // Absent fields bind SQL NULL, since bindString needs a non-null value.
                if (entity.getMessageId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getMessageId());
                }
                if (entity.getUrl() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getUrl());
                }
                if (entity.getValue() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getValue());
                }
            }
        };
    }

    @Override
    public Single<Icon> getIconRx(String messageId) {
        // Matching uses LIKE, so ASCII case is ignored and % or _ in the id act as wildcards; a
        // null id binds NULL and matches nothing.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM icon WHERE message_id LIKE ?", 1);
        if (messageId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, messageId);
        }
        // The callable runs when the Single is subscribed and can run once per subscription, which
        // is why the pooled query is released in finalize rather than after the first read.
        return RxRoom.createSingle(new Callable<Icon>() {
            @Override
            public Icon call() {
                Icon _result = null;
                Cursor _cursor = QueryRunner.query(IconDaoImpl.this.database, query, false, null);
                try {
                    int _cursorIndexOfMessageId = CursorColumns.getIndex(_cursor, "message_id");
                    int _cursorIndexOfUrl = CursorColumns.getIndex(_cursor, "url");
                    int _cursorIndexOfValue = CursorColumns.getIndex(_cursor, "value");
                    // Only the first matching row is mapped; without ORDER BY, SQLite decides
                    // which row that is when several match.
                    if (_cursor.moveToFirst()) {
                        String _tmpValue = null;
                        String _tmpMessageId = _cursor.isNull(_cursorIndexOfMessageId) ? null : _cursor.getString(_cursorIndexOfMessageId);
                        String _tmpUrl = _cursor.isNull(_cursorIndexOfUrl) ? null : _cursor.getString(_cursorIndexOfUrl);
                        if (!_cursor.isNull(_cursorIndexOfValue)) {
                            _tmpValue = _cursor.getString(_cursorIndexOfValue);
                        }
                        _result = new Icon(_tmpMessageId, _tmpUrl, _tmpValue);
                    }
                    // Single cannot carry null, so finding no row becomes an
                    // EmptyResultSetException naming the SQL.
                    if (_result != null) {
                        return _result;
                    }
                    throw new EmptyResultSetException("Query returned empty result set: " + query.getSql());
                } finally {
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                query.release();
            }
        });
    }

    @Override
    public Icon getIcon(String messageId) {
        Icon _result;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM icon WHERE message_id LIKE ?", 1);
        if (messageId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, messageId);
        }
        // The blocking read asserts it is not inside a suspending Room transaction before touching
        // the database.
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = QueryRunner.query(this.database, query, false, null);
        try {
            int _cursorIndexOfMessageId = CursorColumns.getIndex(_cursor, "message_id");
            int _cursorIndexOfUrl = CursorColumns.getIndex(_cursor, "url");
            int _cursorIndexOfValue = CursorColumns.getIndex(_cursor, "value");
            if (_cursor.moveToFirst()) {
                String _tmpValue = null;
                String _tmpMessageId = _cursor.isNull(_cursorIndexOfMessageId) ? null : _cursor.getString(_cursorIndexOfMessageId);
                String _tmpUrl = _cursor.isNull(_cursorIndexOfUrl) ? null : _cursor.getString(_cursorIndexOfUrl);
                if (!_cursor.isNull(_cursorIndexOfValue)) {
                    _tmpValue = _cursor.getString(_cursorIndexOfValue);
                }
                _result = new Icon(_tmpMessageId, _tmpUrl, _tmpValue);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed and the query released in finally, so the pooled query returns
            // even when a column read throws.
            _cursor.close();
            query.release();
        }
    }

    @Override
    public long insertIcon(Icon icon) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Gives the new row id, or -1 when the row was ignored; an exception leaves the
            // transaction unmarked so endTransaction rolls it back.
            long _result = this.insertionAdapter.insertAndReturnId(icon);
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
        }
    }
}
