/*
 * Records per-message status rows in message_status and status names in a status table; the
 * status_name_internal values 1 and 2 are what getSentStatus and getReadStatus look for. Two
 * insertion adapters, one per table, are built in the constructor and used by the insert methods,
 * each insert running in its own transaction with conflicting rows ignored. The lookup queries
 * answer whether a message already has a row with value 1 or 2, and list message ids still lacking
 * such rows, latest status date first.
 */
package app.data.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import ru.elletra.push.sdk.model.status.MessageStatus;
import ru.elletra.push.sdk.model.status.Status;

import dates.DateConverter;

import sql.QueryRunner;

import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Single;

public final class MessageStatusDaoImpl implements MessageStatusDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<Status> statusInsertionAdapter;
    public final EntityInsertionAdapter<MessageStatus> insertionAdapter;

    public MessageStatusDaoImpl(RoomDatabase database) {
        this.database = database;
        // Status rows carry only a name column; the adapter binds statusName as an integer.
        this.statusInsertionAdapter = new EntityInsertionAdapter<Status>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR IGNORE INTO `status` (`name`) VALUES (?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Status entity) {
                statement.bindLong(1, entity.statusName);
            }
        };
        this.insertionAdapter = new EntityInsertionAdapter<MessageStatus>(database) {
            @Override
            public String createQuery() {
                // OR IGNORE means a status row that conflicts with an existing one is dropped, and
                // the id returned for it is -1.
                return "INSERT OR IGNORE INTO `message_status` (`message_id`,`is_sent`,`status_date_internal`,`status_name_internal`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, MessageStatus entity) {
                if (entity.getMessageId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getMessageId());
                }
                statement.bindLong(2, entity.isSentInternal() ? 1L : 0L);
                // The status date becomes a long through DateConverter.toLong, or NULL when that
                // returns null; the id-listing queries sort on this column.
                Long l = DateConverter.toLong(entity.getStatusDateInternal());
                if (l == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, l.longValue());
                }
                statement.bindLong(4, entity.getStatusNameInternal());
            }
        };
        // The update adapter is created but never kept.
        new EntityDeletionOrUpdateAdapter<MessageStatus>(database) {
            @Override
            public String createQuery() {
                return "UPDATE OR IGNORE `message_status` SET `message_id` = ?,`is_sent` = ?,`status_date_internal` = ?,`status_name_internal` = ? WHERE `message_id` = ? AND `status_name_internal` = ?";
            }

            // Binds the new values, then the key of the row to update, in placeholder order.
            @Override
            public void bind(SupportSQLiteStatement statement, MessageStatus entity) {
                if (entity.getMessageId() == null) {
                    statement.bindNull(1);
                    statement.bindNull(5);
                } else {
                    statement.bindString(1, entity.getMessageId());
                    statement.bindString(5, entity.getMessageId());
                }
                statement.bindLong(2, entity.isSentInternal() ? 1L : 0L);
                Long date = DateConverter.toLong(entity.getStatusDateInternal());
                if (date == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, date);
                }
                statement.bindLong(4, entity.getStatusNameInternal());
                statement.bindLong(6, entity.getStatusNameInternal());
            }
        };
    }

    @Override
    public int getSentStatus(String messageId) {
        int _result;
        // The query selects the status value itself and filters on 1, so the method yields 1 when
        // any matching row exists and 0 otherwise; for example an id with rows 0 and 1 returns 1,
        // an id with only row 0 returns 0.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT status_name_internal FROM message_status WHERE message_id LIKE ? AND status_name_internal == 1", 1);
        // A null id binds NULL, which LIKE never matches, so the answer is 0; LIKE also ignores
        // ASCII case and treats % and _ as wildcards.
        if (messageId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, messageId);
        }
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = QueryRunner.query(this.database, query, false, null);
        try {
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            query.release();
        }
    }

    @Override
    public int getReadStatus(String messageId) {
        int _result;
        // Same shape as getSentStatus but filtering on 2, so the result is 2 when a matching row
        // exists and 0 when none does, not 1.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT status_name_internal FROM message_status WHERE message_id LIKE ? AND status_name_internal == 2", 1);
        if (messageId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, messageId);
        }
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = QueryRunner.query(this.database, query, false, null);
        try {
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            query.release();
        }
    }

    @Override
    public List<String> getMessageIdsWithoutReadStatus() {
        // Returns one entry per status row, not per message: an id with rows 0 and 1 and no row 2
        // appears twice. Ids that have any row with value 2 are left out entirely, and rows are
        // ordered by status date, latest first.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT message_id FROM message_status WHERE message_id NOT IN (SELECT message_id FROM message_status WHERE status_name_internal == 2) ORDER BY status_date_internal DESC", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = QueryRunner.query(this.database, query, false, null);
        try {
            // The list is presized to the row count, and a NULL message_id is kept as a null
            // entry.
            ArrayList<String> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                _result.add(_cursor.isNull(0) ? null : _cursor.getString(0));
            }
            return _result;
        } finally {
            _cursor.close();
            query.release();
        }
    }

    @Override
    public Single<long[]> insertMessageStatusesRx(final List<MessageStatus> messageStatuses) {
        // fromCallable defers the work to subscription, so nothing is written until the Single is
        // subscribed, and each subscription inserts the list again.
        return Single.fromCallable(new Callable<long[]>() {
            @Override
            public long[] call() {
                MessageStatusDaoImpl.this.database.beginTransaction();
                try {
                    // The array holds one id per input status in list order, with -1 for each row
                    // OR IGNORE skipped; an empty list gives an empty array, and any exception
                    // rolls back the whole batch.
                    long[] _result = MessageStatusDaoImpl.this.insertionAdapter.insertAndReturnIdsArray(messageStatuses);
                    MessageStatusDaoImpl.this.database.setTransactionSuccessful();
                    return _result;
                } finally {
                    MessageStatusDaoImpl.this.database.endTransaction();
                }
            }
        });
    }

    @Override
    public List<String> getRecentMessageIdsWithoutStatus() {
        // Excludes every id that has a row with value 1 or 2, then takes at most 5 status rows
        // ordered by latest status date; since rows are not grouped, those 5 can repeat an id.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT message_id FROM message_status WHERE message_id NOT IN (SELECT message_id FROM message_status WHERE status_name_internal == 1 OR status_name_internal == 2) ORDER BY status_date_internal DESC LIMIT 5", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = QueryRunner.query(this.database, query, false, null);
        try {
            ArrayList<String> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                _result.add(_cursor.isNull(0) ? null : _cursor.getString(0));
            }
            return _result;
        } finally {
            _cursor.close();
            query.release();
        }
    }

    @Override
    public void insertStatusName(Status statusName) {
        // The insert runs in a transaction that is marked successful only after the insert
        // returns, so an exception rolls it back.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.statusInsertionAdapter.insert(statusName);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public long insertMessageStatus(MessageStatus messageStatus) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Returns the inserted row id, or -1 when the row was ignored as a conflict.
            long _result = this.insertionAdapter.insertAndReturnId(messageStatus);
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
        }
    }
}
