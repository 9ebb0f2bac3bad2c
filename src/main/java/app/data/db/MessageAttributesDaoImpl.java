/*
 * Stores and reads MessageAttributes rows, which hold a message's classifier id and name, an
 * importance value and the sent date, in the message_attributes table. Inserts go through one
 * insertion adapter that turns the Date into a long via DateConverter, and reads turn it back via
 * DateConverter.toDate. observeMessageAttributes emits through LiveData, rerunning whenever
 * message_attributes changes and emitting null when no row matches, while getMessageAttributesRx
 * reads once per subscription and fails with EmptyResultSetException when none does. Both reads
 * match message_id with LIKE and keep only the first row.
 */
package app.data.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EmptyResultSetException;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;

import java.util.Date;
import java.util.concurrent.Callable;

import ru.elletra.push.sdk.model.push.MessageAttributes;

import dates.DateConverter;

import sql.CursorColumns;
import sql.QueryRunner;

import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Single;

public final class MessageAttributesDaoImpl implements MessageAttributesDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<MessageAttributes> insertionAdapter;

    public MessageAttributesDaoImpl(RoomDatabase database) {
        this.database = database;
        // Built once and shared by every insertMessageAttributes call; bind fills the five
        // placeholders in column order.
        this.insertionAdapter = new EntityInsertionAdapter<MessageAttributes>(database) {
            @Override
            public String createQuery() {
                // OR IGNORE skips a row that would violate a constraint instead of failing, so the
                // stored row stays as it was and the void insert reports nothing.
                return "INSERT OR IGNORE INTO `message_attributes` (`message_id`,`classifier_id`,`classifier_name`,`is_important`,`message_sent_date`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, MessageAttributes entity) {
                if (entity.getMessageId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getMessageId());
                }
                if (entity.getClassifierId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getClassifierId());
                }
                if (entity.getClassifierName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getClassifierName());
                }
                // isImportant is written as an integer and read back with getInt.
                statement.bindLong(4, entity.isImportant());
                // The sent date goes through DateConverter.toLong; when that yields null the
                // column is set to NULL rather than a number.
                Long l = DateConverter.toLong(entity.getMessageSentDate());
                if (l == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, l.longValue());
                }
            }
        };
    }

    @Override
    public LiveData<MessageAttributes> observeMessageAttributes(String messageId) {
        // A null message id binds NULL, and LIKE NULL matches no row; a non-null id is matched
        // case-insensitively for ASCII, with % and _ acting as wildcards.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM message_attributes WHERE message_id LIKE ?", 1);
        if (messageId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, messageId);
        }
        // The LiveData reruns the callable while observed and after each write that invalidates
        // message_attributes, so each change delivers a newly mapped object.
        return this.database.getInvalidationTracker().createLiveData(new String[]{"message_attributes"}, false, new Callable<MessageAttributes>() {
            @Override
            public MessageAttributes call() {
                MessageAttributes _result = null;
                Cursor _cursor = QueryRunner.query(MessageAttributesDaoImpl.this.database, query, false, null);
                try {
                    int _cursorIndexOfMessageId = CursorColumns.getIndex(_cursor, "message_id");
                    int _cursorIndexOfClassifierId = CursorColumns.getIndex(_cursor, "classifier_id");
                    int _cursorIndexOfClassifierName = CursorColumns.getIndex(_cursor, "classifier_name");
                    int _cursorIndexOfIsImportant = CursorColumns.getIndex(_cursor, "is_important");
                    int _cursorIndexOfMessageSentDate = CursorColumns.getIndex(_cursor, "message_sent_date");
                    // _tmp stays null when message_sent_date is NULL, so DateConverter.toDate
                    // receives null in that case.
                    Long _tmp = null;
                    // Only the first matching row is mapped; with no ORDER BY SQLite chooses
                    // which, and an empty cursor yields null.
                    if (_cursor.moveToFirst()) {
                        String _tmpMessageId = _cursor.isNull(_cursorIndexOfMessageId) ? null : _cursor.getString(_cursorIndexOfMessageId);
                        String _tmpClassifierId = _cursor.isNull(_cursorIndexOfClassifierId) ? null : _cursor.getString(_cursorIndexOfClassifierId);
                        String _tmpClassifierName = _cursor.isNull(_cursorIndexOfClassifierName) ? null : _cursor.getString(_cursorIndexOfClassifierName);
                        int _tmpIsImportant = _cursor.getInt(_cursorIndexOfIsImportant);
                        if (!_cursor.isNull(_cursorIndexOfMessageSentDate)) {
                            _tmp = Long.valueOf(_cursor.getLong(_cursorIndexOfMessageSentDate));
                        }
                        Date _tmpMessageSentDate = DateConverter.toDate(_tmp);
                        _result = new MessageAttributes(_tmpMessageId, _tmpClassifierId, _tmpClassifierName, _tmpIsImportant, _tmpMessageSentDate);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // The query is rerun on each invalidation, so it stays acquired until this callable is
            // finalized and only then goes back to the pool.
            @Override
            public void finalize() {
                query.release();
            }
        });
    }

    @Override
    public Single<MessageAttributes> getMessageAttributesRx(String messageId) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM message_attributes WHERE message_id LIKE ?", 1);
        if (messageId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, messageId);
        }
        // createSingle defers the query to subscription time and runs it again for every
        // subscriber.
        return RxRoom.createSingle(new Callable<MessageAttributes>() {
            @Override
            public MessageAttributes call() {
                MessageAttributes _result = null;
                Cursor _cursor = QueryRunner.query(MessageAttributesDaoImpl.this.database, query, false, null);
                try {
                    int _cursorIndexOfMessageId = CursorColumns.getIndex(_cursor, "message_id");
                    int _cursorIndexOfClassifierId = CursorColumns.getIndex(_cursor, "classifier_id");
                    int _cursorIndexOfClassifierName = CursorColumns.getIndex(_cursor, "classifier_name");
                    int _cursorIndexOfIsImportant = CursorColumns.getIndex(_cursor, "is_important");
                    int _cursorIndexOfMessageSentDate = CursorColumns.getIndex(_cursor, "message_sent_date");
                    Long _tmp = null;
                    if (_cursor.moveToFirst()) {
                        String _tmpMessageId = _cursor.isNull(_cursorIndexOfMessageId) ? null : _cursor.getString(_cursorIndexOfMessageId);
                        String _tmpClassifierId = _cursor.isNull(_cursorIndexOfClassifierId) ? null : _cursor.getString(_cursorIndexOfClassifierId);
                        String _tmpClassifierName = _cursor.isNull(_cursorIndexOfClassifierName) ? null : _cursor.getString(_cursorIndexOfClassifierName);
                        int _tmpIsImportant = _cursor.getInt(_cursorIndexOfIsImportant);
                        if (!_cursor.isNull(_cursorIndexOfMessageSentDate)) {
                            _tmp = Long.valueOf(_cursor.getLong(_cursorIndexOfMessageSentDate));
                        }
                        Date _tmpMessageSentDate = DateConverter.toDate(_tmp);
                        _result = new MessageAttributes(_tmpMessageId, _tmpClassifierId, _tmpClassifierName, _tmpIsImportant, _tmpMessageSentDate);
                    }
                    // Since a Single cannot emit null, a missing row becomes an
                    // EmptyResultSetException carrying the SQL text.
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
    public void insertMessageAttributes(MessageAttributes messageAttributes) {
        // Asserts the caller is not inside a suspending Room transaction before opening a plain
        // one.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // insert returns nothing, so a row dropped by OR IGNORE is not visible to the caller;
            // a throwing insert leaves the transaction unmarked and endTransaction rolls it back.
            this.insertionAdapter.insert(messageAttributes);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }
}
