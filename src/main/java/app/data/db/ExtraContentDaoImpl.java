/*
 * Stores and reads ExtraContent rows in the extra_content table, with one insertion adapter shared
 * by all inserts and one SELECT repeated in three reading styles. getExtraContent runs the query
 * at once and returns null when nothing matches, getExtraContentRx defers it to subscription and
 * fails with EmptyResultSetException instead, and observeExtraContent reruns it whenever Room
 * reports extra_content as changed. All three match message_id with LIKE and read only the first
 * row. The pooled query is released right after use in the blocking form, but only on finalize in
 * the deferred forms, because those may run it more than once.
 */
package app.data.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EmptyResultSetException;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;

import java.util.concurrent.Callable;

import ru.elletra.push.sdk.model.content.ExtraContent;

import sql.CursorColumns;
import sql.QueryRunner;

import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Single;

public final class ExtraContentDaoImpl implements ExtraContentDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<ExtraContent> insertionAdapter;

    public ExtraContentDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<ExtraContent>(database) {
            @Override
            public String createQuery() {
                // OR IGNORE skips a row that hits a constraint conflict instead of raising, so
                // insertExtraContent then gets -1 back.
                return "INSERT OR IGNORE INTO `extra_content` (`message_id`,`mime_type`,`value`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ExtraContent entity) {
                // Each nullable field binds SQL NULL when absent, since bindString needs a
                // non-null value.
                if (entity.getMessageId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getMessageId());
                }
                if (entity.getMimeType() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getMimeType());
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
    public ExtraContent getExtraContent(String messageId) {
        ExtraContent _result;
        // LIKE compares case-insensitively for ASCII letters and treats % and _ in the id as
        // wildcards, so more than one row can match; only the first is read below, and with no
        // ORDER BY which row comes first is up to SQLite.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM extra_content WHERE message_id LIKE ?", 1);
        // A null id binds NULL, and message_id LIKE NULL is never true, so the query finds no row
        // and the method returns null.
        if (messageId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, messageId);
        }
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = QueryRunner.query(this.database, query, false, null);
        try {
            int _cursorIndexOfMessageId = CursorColumns.getIndex(_cursor, "message_id");
            int _cursorIndexOfMimeType = CursorColumns.getIndex(_cursor, "mime_type");
            int _cursorIndexOfValue = CursorColumns.getIndex(_cursor, "value");
            if (_cursor.moveToFirst()) {
                String _tmpMessageId = _cursor.isNull(_cursorIndexOfMessageId) ? null : _cursor.getString(_cursorIndexOfMessageId);
                String _tmpMimeType = _cursor.isNull(_cursorIndexOfMimeType) ? null : _cursor.getString(_cursorIndexOfMimeType);
                String _tmpValue = _cursor.isNull(_cursorIndexOfValue) ? null : _cursor.getString(_cursorIndexOfValue);
                _result = new ExtraContent(_tmpMessageId, _tmpMimeType, _tmpValue);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Closing the cursor and releasing the query in finally returns the pooled query
            // object even if reading a column throws; the query must not be used after release.
            _cursor.close();
            query.release();
        }
    }

    @Override
    public Single<ExtraContent> getExtraContentRx(String messageId) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM extra_content WHERE message_id LIKE ?", 1);
        if (messageId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, messageId);
        }
        // createSingle runs the callable when subscribed, so the query bound above executes at
        // that time and again on each new subscription.
        return RxRoom.createSingle(new Callable<ExtraContent>() {
            @Override
            public ExtraContent call() {
                ExtraContent _result = null;
                Cursor _cursor = QueryRunner.query(ExtraContentDaoImpl.this.database, query, false, null);
                try {
                    int _cursorIndexOfMessageId = CursorColumns.getIndex(_cursor, "message_id");
                    int _cursorIndexOfMimeType = CursorColumns.getIndex(_cursor, "mime_type");
                    int _cursorIndexOfValue = CursorColumns.getIndex(_cursor, "value");
                    if (_cursor.moveToFirst()) {
                        String _tmpValue = null;
                        String _tmpMessageId = _cursor.isNull(_cursorIndexOfMessageId) ? null : _cursor.getString(_cursorIndexOfMessageId);
                        String _tmpMimeType = _cursor.isNull(_cursorIndexOfMimeType) ? null : _cursor.getString(_cursorIndexOfMimeType);
                        if (!_cursor.isNull(_cursorIndexOfValue)) {
                            _tmpValue = _cursor.getString(_cursorIndexOfValue);
                        }
                        _result = new ExtraContent(_tmpMessageId, _tmpMimeType, _tmpValue);
                    }
                    // A Single cannot emit null, so an empty result becomes an
                    // EmptyResultSetException whose message carries the SQL text.
                    if (_result != null) {
                        return _result;
                    }
                    throw new EmptyResultSetException("Query returned empty result set: " + query.getSql());
                } finally {
                    _cursor.close();
                }
            }

            // The query outlives any single call, so it goes back to the pool only when this
            // callable is finalized.
            @Override
            public void finalize() {
                query.release();
            }
        });
    }

    @Override
    public LiveData<ExtraContent> observeExtraContent(String messageId) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM extra_content WHERE message_id LIKE ?", 1);
        if (messageId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, messageId);
        }
        // The LiveData reruns the callable while it has active observers and again each time a
        // write invalidates the extra_content table; false means the query is not wrapped in a
        // transaction.
        return this.database.getInvalidationTracker().createLiveData(new String[]{"extra_content"}, false, new Callable<ExtraContent>() {
            @Override
            public ExtraContent call() {
                ExtraContent _result = null;
                Cursor _cursor = QueryRunner.query(ExtraContentDaoImpl.this.database, query, false, null);
                try {
                    int _cursorIndexOfMessageId = CursorColumns.getIndex(_cursor, "message_id");
                    int _cursorIndexOfMimeType = CursorColumns.getIndex(_cursor, "mime_type");
                    int _cursorIndexOfValue = CursorColumns.getIndex(_cursor, "value");
                    if (_cursor.moveToFirst()) {
                        String _tmpValue = null;
                        String _tmpMessageId = _cursor.isNull(_cursorIndexOfMessageId) ? null : _cursor.getString(_cursorIndexOfMessageId);
                        String _tmpMimeType = _cursor.isNull(_cursorIndexOfMimeType) ? null : _cursor.getString(_cursorIndexOfMimeType);
                        if (!_cursor.isNull(_cursorIndexOfValue)) {
                            _tmpValue = _cursor.getString(_cursorIndexOfValue);
                        }
                        _result = new ExtraContent(_tmpMessageId, _tmpMimeType, _tmpValue);
                    }
                    // Unlike the Rx form, an empty result reaches observers as null.
                    return _result;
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
    public long insertExtraContent(ExtraContent extraContent) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Returns the new row id, or -1 when OR IGNORE skipped the row; if insertion throws,
            // endTransaction runs without the success mark and the transaction is rolled back.
            long _result = this.insertionAdapter.insertAndReturnId(extraContent);
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
        }
    }
}
