/*
 * Stores and reads push messages in a Room database. Writes go to the messages table through one
 * insertion adapter and three shared DELETE statements, all built in the constructor. Reads select
 * from MessageData, or count messages against a message_status subquery, and map each row by
 * column name into MessageData objects. Every write runs inside a database transaction, either at
 * once on the calling thread or lazily through an RxJava Single that does the work when
 * subscribed. Reads come as LiveData from the invalidation tracker or Flowable from RxRoom, which
 * re-run their query when the named tables change, or as one-shot Singles. Each read binds its
 * arguments once into a pooled RoomSQLiteQuery, reuses it for every run, and returns it to the
 * pool only from the callable's finalize.
 */
package app.data.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import ru.elletra.push.sdk.model.push.Message;
import ru.elletra.push.sdk.model.push.MessageData;

import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Single;
import io.reactivex.Flowable;

import dates.DateConverter;

import sql.CursorColumns;
import sql.DbQueries;

/**
 * Room DAO whose write helpers are built once per instance and reused by every call, so the
 * database given to the constructor must stay open for as long as the instance is used.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MessageDaoImpl extends MessageDao {
  // Every transaction, statement and change observer below goes through this database, and the
  // reads also hand it to DbQueries and RxRoom so they query the same database.
  public final RoomDatabase database;

  // Takes its SQL from the createQuery override and binds one Message per execution. insertMessage
  // and insertMessages both use it, so both follow its OR IGNORE conflict rule.
  public final EntityInsertionAdapter<Message> insertAdapter;

  // Handed out by acquire and taken back by release. deleteMessage binds the single id placeholder
  // between those two calls and releases the statement even when the delete fails.
  public final SharedSQLiteStatement deleteByIdStatement;

  // Parameterless DELETE shared by deleteAllMessages and getMessageCountRx. Since there is nothing
  // to bind, callers go straight from acquire to execution.
  public final SharedSQLiteStatement deleteAllStatement;

  // Trimming DELETE used only by getMessageCountByType, whose int argument fills the LIMIT inside
  // the subquery.
  public final SharedSQLiteStatement deleteOldStatement;

  // Only creates the helper objects and keeps the database. Each helper gets its SQL text from its
  // createQuery override, so a change to the table or its columns has to be made in those strings.
  public MessageDaoImpl(final RoomDatabase database) {
    this.database = database;
    // Anonymous insertion adapter: createQuery gives the statement and bind fills it from one
    // Message, with positions 1 to 11 following the column list of that statement.
    this.insertAdapter = new EntityInsertionAdapter<Message>(database) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores NULL when the bound notification id is 0 and the value itself
        // otherwise. For example, 0 becomes NULL and 42 stays 42. If notification_id is an INTEGER
        // PRIMARY KEY, SQLite then assigns the next rowid. OR IGNORE turns a constraint conflict
        // into a skipped row instead of an exception.
        return "INSERT OR IGNORE INTO `messages` (`notification_id`,`message_id`,`title`,`subtitle`,`body`,`message_date`,`content_available`,`content`,`custom_data`,`type`,`channel`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      // Each nullable text field and the date bind NULL when absent. The notification id, flag,
      // type and channel always bind a number. The position numbers must match the column list in
      // createQuery one for one.
      @Override
      public void bind(final SupportSQLiteStatement statement, final Message entity) {
        // Bound unchanged even when it is 0. The nullif in the SQL, not this line, decides whether
        // NULL is stored.
        statement.bindLong(1, entity.getNotificationId());
        // Position 2 is message_id, which the deletes and every id-based read match on. A row
        // stored with NULL here can never be found by message_id = ?, because NULL equals nothing
        // in SQL.
        if (entity.getMessageId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getMessageId());
        }
        if (entity.getTitle() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getTitle());
        }
        if (entity.getSubtitle() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getSubtitle());
        }
        if (entity.getBody() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getBody());
        }
        // The converter turns the Date into a Long, and a null result is stored as NULL. The
        // date-ordered reads and the trimming delete sort and compare on these stored numbers.
        final Long _tmp = DateConverter.toLong(entity.getMessageDate());
        if (_tmp == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, _tmp);
        }
        // Stored as 1 for true and 0 for false. Every read maps any nonzero value back to true.
        final int _tmp_1 = entity.isContentAvailable() ? 1 : 0;
        statement.bindLong(7, _tmp_1);
        if (entity.getContent() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getContent());
        }
        if (entity.getCustomData() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getCustomData());
        }
        // type and channel come from int getters and are bound without a null branch, so this
        // adapter never stores NULL in those two columns.
        statement.bindLong(10, entity.getType());
        statement.bindLong(11, entity.getChannel());
      }
    };
    // Matches every messages row whose message_id equals the bound value. If several rows share an
    // id, one execution removes all of them.
    this.deleteByIdStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM messages WHERE message_id = ?";
      }
    };
    // No WHERE clause, so one execution empties the messages table. The affected-row count is what
    // getMessageCountRx emits.
    this.deleteAllStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM messages";
      }
    };
    // Keeps the newest rows by message_date and deletes the rest. How many are kept is bound on
    // each call.
    this.deleteOldStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // With 5 rows and a bound limit of 3, the subquery lists the 3 newest ids and the other 2
        // rows are deleted. A limit of 0 empties the subquery, so every row is deleted. A negative
        // limit means no limit in SQLite, so every listed id is kept.
        return "DELETE FROM messages WHERE message_id NOT IN (SELECT message_id FROM messages ORDER BY message_date DESC LIMIT ?)";
      }
    };
  }

  // Synchronous single insert on the calling thread. It returns the rowid of the new row, or -1
  // when OR IGNORE skipped the row because of a conflict.
  @Override
  public long insertMessage(final Message message) {
    // Room's check that the thread is not inside one of its suspending transactions, where this
    // blocking transaction must not be opened. It has to run before beginTransaction.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // If the insert throws, setTransactionSuccessful is skipped and the finally block rolls the
      // transaction back before the exception leaves the method.
      long _result = insertAdapter.insertAndReturnId(message);
      // Marking success is what lets endTransaction commit the row instead of discarding it.
      database.setTransactionSuccessful();
      return _result;
    } finally {
      // Commits when success was marked and rolls back otherwise. The id was captured before this
      // point, so it is still returned after the commit.
      database.endTransaction();
    }
  }

  // Blocking delete by id on the calling thread. It acquires and binds the statement, executes it
  // inside a transaction, then releases it.
  @Override
  public void deleteMessage(final String messageId) {
    database.assertNotSuspendingTransaction();
    // Acquired and bound before the transaction opens. The finally block returns it to the shared
    // helper after the transaction ends.
    final SupportSQLiteStatement _stmt = deleteByIdStatement.acquire();
    // A null id binds NULL, and message_id = NULL is never true in SQL, so the call then deletes
    // nothing and raises no error.
    if (messageId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, messageId);
    }
    database.beginTransaction();
    try {
      // The count of deleted rows is discarded, so callers cannot tell whether the id existed.
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      // Rolls back if the delete threw and commits otherwise. After a commit, observers tracking
      // the messages table are notified.
      database.endTransaction();
      deleteByIdStatement.release(_stmt);
    }
  }

  // Blocking counterpart of getMessageCountRx: empties messages in a transaction on the calling
  // thread and returns nothing.
  @Override
  public void deleteAllMessages() {
    database.assertNotSuspendingTransaction();
    // The shared parameterless statement needs no binding, so it is executed directly once the
    // transaction has begun.
    final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      // Ends the transaction and then releases the statement, as the other writes do. A thrown
      // delete is rolled back here and the statement is still returned.
      database.endTransaction();
      deleteAllStatement.release(_stmt);
    }
  }

  // Deletes all messages and emits the number of removed rows.
  @Override
  public Single<Integer> getMessageCountRx() {
    // Deferred: Single.fromCallable runs the delete only when subscribed, on the subscribing
    // thread, and again on each new subscription.
    return Single.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() {
        // Acquired inside the callable, so each subscription takes and returns the shared
        // statement itself.
        final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
        database.beginTransaction();
        try {
          // executeUpdateDelete returns the number of rows removed, which becomes the Single's
          // value. For example, it is 7 when the table held 7 rows and 0 when the table was
          // already empty.
          final Integer _result = _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          // Returned from inside try, so the finally block still ends the transaction and releases
          // the statement before the value reaches the subscriber.
          return _result;
        } finally {
          // A failure before setTransactionSuccessful rolls back here and reaches the subscriber
          // as the Single's error.
          database.endTransaction();
          deleteAllStatement.release(_stmt);
        }
      }
    });
  }

  // Keeps only as many of the newest messages as the argument says and emits the number of removed rows.
  @Override
  public Single<Integer> getMessageCountByType(final int type) {
    // Nothing is deleted until subscription, and each subscription trims again with the same bound
    // value.
    return Single.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() {
        final SupportSQLiteStatement _stmt = deleteOldStatement.acquire();
        // The argument is bound as the subquery's LIMIT, not as a filter on the type column. With
        // 10 rows and 4 bound, the 4 newest by message_date stay and the Single emits 6.
        _stmt.bindLong(1, type);
        database.beginTransaction();
        try {
          // The count covers only this execution. A second subscription right afterwards emits 0
          // unless rows were added in between.
          final Integer _result = _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return _result;
        } finally {
          // Rolled back on failure, then the shared statement is released for the next caller.
          database.endTransaction();
          deleteOldStatement.release(_stmt);
        }
      }
    });
  }

  // Batch insert deferred until subscription. The whole list goes through one transaction, so a
  // thrown insert rolls back every row of the batch.
  @Override
  public Single<long[]> insertMessages(final List<Message> messages) {
    return Single.fromCallable(new Callable<long[]>() {
      @Override
      public long[] call() {
        database.beginTransaction();
        try {
          // Returns one rowid per message in list order, with -1 for each message that OR IGNORE
          // skipped. An empty list yields an empty array.
          long[] _result = insertAdapter.insertAndReturnIdsArray(messages);
          // Reached only when every element was processed, so a partly inserted batch is never
          // committed.
          database.setTransactionSuccessful();
          return _result;
        } finally {
          // Commits the batch or, after an exception, discards every row inserted so far in it.
          database.endTransaction();
        }
      }
    });
  }

  // LiveData of the MessageData row whose message_id equals the argument, or null when there is
  // none. While observed, it re-runs after every change reported for MessageData.
  @Override
  public LiveData<MessageData> observeMessage(final String messageId) {
    // One argument slot. The pooled query is bound once here and the same binding serves every
    // re-run, so the id cannot change for this LiveData.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM MessageData WHERE message_id = ?", 1);
    // A null id binds NULL, which no row equals, so the LiveData then holds null.
    if (messageId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, messageId);
    }
    // The false flag runs the query outside a transaction. Room's invalidation tracker decides
    // when the callable runs again, and it runs off the main thread.
    return database.getInvalidationTracker().createLiveData(new String[] {"MessageData"}, false, new Callable<MessageData>() {
      @Override
      public MessageData call() {
        // Cursor over the bound query. It is closed in finally however the mapping ends.
        final Cursor _cursor = DbQueries.query(database, _statement, false, null);
        try {
          // Column positions are looked up by name on every run, so the mapping does not depend on
          // the column order that SELECT * returns.
          final int _cursorIndexOfNotificationId = CursorColumns.indexOf(_cursor, "notification_id");
          final int _cursorIndexOfMessageId = CursorColumns.indexOf(_cursor, "message_id");
          final int _cursorIndexOfTitle = CursorColumns.indexOf(_cursor, "title");
          final int _cursorIndexOfSubtitle = CursorColumns.indexOf(_cursor, "subtitle");
          final int _cursorIndexOfBody = CursorColumns.indexOf(_cursor, "body");
          final int _cursorIndexOfMessageDate = CursorColumns.indexOf(_cursor, "message_date");
          final int _cursorIndexOfContentAvailable = CursorColumns.indexOf(_cursor, "content_available");
          final int _cursorIndexOfContent = CursorColumns.indexOf(_cursor, "content");
          final int _cursorIndexOfCustomData = CursorColumns.indexOf(_cursor, "custom_data");
          final int _cursorIndexOfType = CursorColumns.indexOf(_cursor, "type");
          final int _cursorIndexOfChannel = CursorColumns.indexOf(_cursor, "channel");
          // The classifier and status columns are not among the eleven columns the insert adapter
          // writes, so this DAO only reads them.
          final int _cursorIndexOfClassifierId = CursorColumns.indexOf(_cursor, "classifier_id");
          final int _cursorIndexOfClassifierName = CursorColumns.indexOf(_cursor, "classifier_name");
          final int _cursorIndexOfIsImportant = CursorColumns.indexOf(_cursor, "is_important");
          final int _cursorIndexOfMessageSentDate = CursorColumns.indexOf(_cursor, "message_sent_date");
          final int _cursorIndexOfStatusNameInternal = CursorColumns.indexOf(_cursor, "status_name_internal");
          final int _cursorIndexOfStatusDateInternal = CursorColumns.indexOf(_cursor, "status_date_internal");
          final MessageData _result;
          // Only the first row is mapped. If several rows share the id, the rest are ignored, and
          // which one comes first is not fixed because the query has no ORDER BY.
          if (_cursor.moveToFirst()) {
            final int _tmpNotificationId;
            // Read as a primitive int with no NULL branch, unlike the text columns that follow.
            _tmpNotificationId = _cursor.getInt(_cursorIndexOfNotificationId);
            final String _tmpMessageId;
            // Each nullable text column maps a stored NULL to a Java null and anything else to its
            // string.
            if (_cursor.isNull(_cursorIndexOfMessageId)) {
              _tmpMessageId = null;
            } else {
              _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpSubtitle;
            if (_cursor.isNull(_cursorIndexOfSubtitle)) {
              _tmpSubtitle = null;
            } else {
              _tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle);
            }
            final String _tmpBody;
            if (_cursor.isNull(_cursorIndexOfBody)) {
              _tmpBody = null;
            } else {
              _tmpBody = _cursor.getString(_cursorIndexOfBody);
            }
            final Date _tmpMessageDate;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfMessageDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfMessageDate);
            }
            // A NULL message_date reaches the converter as a null Long. Any other value reaches it
            // as the number the insert adapter stored.
            _tmpMessageDate = DateConverter.toDate(_tmp);
            final boolean _tmpContentAvailable;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfContentAvailable);
            // Any nonzero stored value maps to true, so 1 gives true and 0 gives false.
            _tmpContentAvailable = _tmp_1 != 0;
            final String _tmpContent;
            if (_cursor.isNull(_cursorIndexOfContent)) {
              _tmpContent = null;
            } else {
              _tmpContent = _cursor.getString(_cursorIndexOfContent);
            }
            final String _tmpCustomData;
            if (_cursor.isNull(_cursorIndexOfCustomData)) {
              _tmpCustomData = null;
            } else {
              _tmpCustomData = _cursor.getString(_cursorIndexOfCustomData);
            }
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final int _tmpChannel;
            _tmpChannel = _cursor.getInt(_cursorIndexOfChannel);
            final String _tmpClassifierId;
            if (_cursor.isNull(_cursorIndexOfClassifierId)) {
              _tmpClassifierId = null;
            } else {
              _tmpClassifierId = _cursor.getString(_cursorIndexOfClassifierId);
            }
            final String _tmpClassifierName;
            if (_cursor.isNull(_cursorIndexOfClassifierName)) {
              _tmpClassifierName = null;
            } else {
              _tmpClassifierName = _cursor.getString(_cursorIndexOfClassifierName);
            }
            final int _tmpIsImportant;
            // is_important is kept as an int and is not turned into a boolean the way
            // content_available is.
            _tmpIsImportant = _cursor.getInt(_cursorIndexOfIsImportant);
            final Date _tmpMessageSentDate;
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfMessageSentDate)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfMessageSentDate);
            }
            // The sent date and the status date follow the same nullable Long-to-Date path as
            // message_date.
            _tmpMessageSentDate = DateConverter.toDate(_tmp_2);
            final int _tmpStatusNameInternal;
            _tmpStatusNameInternal = _cursor.getInt(_cursorIndexOfStatusNameInternal);
            final Date _tmpStatusDateInternal;
            final Long _tmp_3;
            if (_cursor.isNull(_cursorIndexOfStatusDateInternal)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getLong(_cursorIndexOfStatusDateInternal);
            }
            _tmpStatusDateInternal = DateConverter.toDate(_tmp_3);
            // Arguments follow the MessageData constructor, not the column order. Content and
            // custom data come before the message date, and the status date comes before the
            // status name.
            _result = new MessageData(_tmpNotificationId,_tmpMessageId,_tmpTitle,_tmpSubtitle,_tmpBody,_tmpContent,_tmpCustomData,_tmpMessageDate,_tmpContentAvailable,_tmpType,_tmpChannel,_tmpClassifierId,_tmpClassifierName,_tmpIsImportant,_tmpMessageSentDate,_tmpStatusDateInternal,_tmpStatusNameInternal);
          } else {
            // When no row matches, the LiveData value becomes null rather than an error.
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed after every run, while the pooled query stays bound for the next
          // run.
          _cursor.close();
        }
      }

      // The pooled query must outlive every re-run, so it goes back to the pool only when this
      // callable is garbage-collected, after the LiveData is no longer referenced.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  // LiveData of rows whose message_id compares greater than afterMessageId, newest message_date
  // first, at most limit of them. It re-runs after each change to MessageData while observed.
  @Override
  public LiveData<List<MessageData>> observeMessagesByClassifier(final String afterMessageId,
      final int limit) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM MessageData WHERE message_id > ? ORDER BY message_date DESC LIMIT ?", 2);
    // With a null afterMessageId, message_id > NULL is never true, so the list is empty.
    if (afterMessageId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, afterMessageId);
    }
    // The limit is bound unchanged. A value of 20 caps the list at 20 rows, 0 gives an empty list,
    // and a negative value means no limit in SQLite.
    int _argIndex = 2;
    _statement.bindLong(_argIndex, limit);
    // Both arguments are fixed from here on. A different starting id or size needs a new LiveData.
    return database.getInvalidationTracker().createLiveData(new String[] {"MessageData"}, false, new Callable<List<MessageData>>() {
      @Override
      public List<MessageData> call() {
        // Re-executes the same bound query on every invalidation, with a fresh cursor and a fresh
        // list each time.
        final Cursor _cursor = DbQueries.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfNotificationId = CursorColumns.indexOf(_cursor, "notification_id");
          final int _cursorIndexOfMessageId = CursorColumns.indexOf(_cursor, "message_id");
          final int _cursorIndexOfTitle = CursorColumns.indexOf(_cursor, "title");
          final int _cursorIndexOfSubtitle = CursorColumns.indexOf(_cursor, "subtitle");
          final int _cursorIndexOfBody = CursorColumns.indexOf(_cursor, "body");
          final int _cursorIndexOfMessageDate = CursorColumns.indexOf(_cursor, "message_date");
          final int _cursorIndexOfContentAvailable = CursorColumns.indexOf(_cursor, "content_available");
          final int _cursorIndexOfContent = CursorColumns.indexOf(_cursor, "content");
          final int _cursorIndexOfCustomData = CursorColumns.indexOf(_cursor, "custom_data");
          final int _cursorIndexOfType = CursorColumns.indexOf(_cursor, "type");
          final int _cursorIndexOfChannel = CursorColumns.indexOf(_cursor, "channel");
          final int _cursorIndexOfClassifierId = CursorColumns.indexOf(_cursor, "classifier_id");
          final int _cursorIndexOfClassifierName = CursorColumns.indexOf(_cursor, "classifier_name");
          final int _cursorIndexOfIsImportant = CursorColumns.indexOf(_cursor, "is_important");
          final int _cursorIndexOfMessageSentDate = CursorColumns.indexOf(_cursor, "message_sent_date");
          final int _cursorIndexOfStatusNameInternal = CursorColumns.indexOf(_cursor, "status_name_internal");
          final int _cursorIndexOfStatusDateInternal = CursorColumns.indexOf(_cursor, "status_date_internal");
          // Presized with the cursor's row count so adding never grows the list. For example, a
          // full page of 20 rows gives capacity 20.
          final List<MessageData> _result = new ArrayList<MessageData>(_cursor.getCount());
          // moveToNext starts before the first row, so the loop visits each row once in
          // message_date DESC order. An empty result skips the loop and returns an empty list,
          // never null.
          while (_cursor.moveToNext()) {
            final MessageData _item;
            final int _tmpNotificationId;
            // Same mapping as in observeMessage, applied per row. Each field below takes its
            // position from the name lookup above.
            _tmpNotificationId = _cursor.getInt(_cursorIndexOfNotificationId);
            final String _tmpMessageId;
            if (_cursor.isNull(_cursorIndexOfMessageId)) {
              _tmpMessageId = null;
            } else {
              _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpSubtitle;
            if (_cursor.isNull(_cursorIndexOfSubtitle)) {
              _tmpSubtitle = null;
            } else {
              _tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle);
            }
            final String _tmpBody;
            if (_cursor.isNull(_cursorIndexOfBody)) {
              _tmpBody = null;
            } else {
              _tmpBody = _cursor.getString(_cursorIndexOfBody);
            }
            final Date _tmpMessageDate;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfMessageDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfMessageDate);
            }
            // Rows with a NULL message_date sort after all dated rows under DESC, because SQLite
            // orders NULL below any number.
            _tmpMessageDate = DateConverter.toDate(_tmp);
            final boolean _tmpContentAvailable;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfContentAvailable);
            // A content_available of 0 maps to false and any other value to true.
            _tmpContentAvailable = _tmp_1 != 0;
            final String _tmpContent;
            if (_cursor.isNull(_cursorIndexOfContent)) {
              _tmpContent = null;
            } else {
              _tmpContent = _cursor.getString(_cursorIndexOfContent);
            }
            final String _tmpCustomData;
            if (_cursor.isNull(_cursorIndexOfCustomData)) {
              _tmpCustomData = null;
            } else {
              _tmpCustomData = _cursor.getString(_cursorIndexOfCustomData);
            }
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final int _tmpChannel;
            _tmpChannel = _cursor.getInt(_cursorIndexOfChannel);
            final String _tmpClassifierId;
            if (_cursor.isNull(_cursorIndexOfClassifierId)) {
              _tmpClassifierId = null;
            } else {
              _tmpClassifierId = _cursor.getString(_cursorIndexOfClassifierId);
            }
            final String _tmpClassifierName;
            if (_cursor.isNull(_cursorIndexOfClassifierName)) {
              _tmpClassifierName = null;
            } else {
              _tmpClassifierName = _cursor.getString(_cursorIndexOfClassifierName);
            }
            final int _tmpIsImportant;
            _tmpIsImportant = _cursor.getInt(_cursorIndexOfIsImportant);
            final Date _tmpMessageSentDate;
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfMessageSentDate)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfMessageSentDate);
            }
            _tmpMessageSentDate = DateConverter.toDate(_tmp_2);
            final int _tmpStatusNameInternal;
            _tmpStatusNameInternal = _cursor.getInt(_cursorIndexOfStatusNameInternal);
            final Date _tmpStatusDateInternal;
            final Long _tmp_3;
            if (_cursor.isNull(_cursorIndexOfStatusDateInternal)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getLong(_cursorIndexOfStatusDateInternal);
            }
            _tmpStatusDateInternal = DateConverter.toDate(_tmp_3);
            // The constructor order again puts content and custom data before the date, and the
            // status date before the status name.
            _item = new MessageData(_tmpNotificationId,_tmpMessageId,_tmpTitle,_tmpSubtitle,_tmpBody,_tmpContent,_tmpCustomData,_tmpMessageDate,_tmpContentAvailable,_tmpType,_tmpChannel,_tmpClassifierId,_tmpClassifierName,_tmpIsImportant,_tmpMessageSentDate,_tmpStatusDateInternal,_tmpStatusNameInternal);
            _result.add(_item);
          }
          // A new list is built on each run, so a later run never changes a list an observer
          // already holds.
          return _result;
        } finally {
          // The cursor is closed on each run, and the bound query stays for the next one.
          _cursor.close();
        }
      }

      // Returns the shared query to Room's pool once the callable is collected, not after each
      // run.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  // LiveData of the newest messages by message_date, at most limit rows, re-run after changes to
  // MessageData. For example, limit 5 over 12 stored messages yields the 5 latest.
  @Override
  public LiveData<List<MessageData>> observeRecentMessages(final int limit) {
    // A single argument slot for the LIMIT. There is no filter, so every row competes for the top
    // places.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM MessageData ORDER BY message_date DESC LIMIT ?", 1);
    int _argIndex = 1;
    // A limit of 0 yields an empty list, and a negative value lifts the cap in SQLite and returns
    // every row.
    _statement.bindLong(_argIndex, limit);
    // Re-runs only when the invalidation tracker reports a change under the name MessageData.
    // Between reports, observers keep the last list.
    return database.getInvalidationTracker().createLiveData(new String[] {"MessageData"}, false, new Callable<List<MessageData>>() {
      @Override
      public List<MessageData> call() {
        // Cursor over the limited, ordered query. It is closed in finally after the list is built.
        final Cursor _cursor = DbQueries.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfNotificationId = CursorColumns.indexOf(_cursor, "notification_id");
          final int _cursorIndexOfMessageId = CursorColumns.indexOf(_cursor, "message_id");
          final int _cursorIndexOfTitle = CursorColumns.indexOf(_cursor, "title");
          final int _cursorIndexOfSubtitle = CursorColumns.indexOf(_cursor, "subtitle");
          final int _cursorIndexOfBody = CursorColumns.indexOf(_cursor, "body");
          final int _cursorIndexOfMessageDate = CursorColumns.indexOf(_cursor, "message_date");
          final int _cursorIndexOfContentAvailable = CursorColumns.indexOf(_cursor, "content_available");
          final int _cursorIndexOfContent = CursorColumns.indexOf(_cursor, "content");
          final int _cursorIndexOfCustomData = CursorColumns.indexOf(_cursor, "custom_data");
          final int _cursorIndexOfType = CursorColumns.indexOf(_cursor, "type");
          final int _cursorIndexOfChannel = CursorColumns.indexOf(_cursor, "channel");
          final int _cursorIndexOfClassifierId = CursorColumns.indexOf(_cursor, "classifier_id");
          final int _cursorIndexOfClassifierName = CursorColumns.indexOf(_cursor, "classifier_name");
          final int _cursorIndexOfIsImportant = CursorColumns.indexOf(_cursor, "is_important");
          final int _cursorIndexOfMessageSentDate = CursorColumns.indexOf(_cursor, "message_sent_date");
          final int _cursorIndexOfStatusNameInternal = CursorColumns.indexOf(_cursor, "status_name_internal");
          final int _cursorIndexOfStatusDateInternal = CursorColumns.indexOf(_cursor, "status_date_internal");
          // Capacity equals the row count, which is at most the bound limit when that limit is
          // positive.
          final List<MessageData> _result = new ArrayList<MessageData>(_cursor.getCount());
          // Visits rows newest first. Rows with a NULL message_date come after all dated rows
          // under DESC.
          while (_cursor.moveToNext()) {
            final MessageData _item;
            final int _tmpNotificationId;
            _tmpNotificationId = _cursor.getInt(_cursorIndexOfNotificationId);
            final String _tmpMessageId;
            if (_cursor.isNull(_cursorIndexOfMessageId)) {
              _tmpMessageId = null;
            } else {
              _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpSubtitle;
            if (_cursor.isNull(_cursorIndexOfSubtitle)) {
              _tmpSubtitle = null;
            } else {
              _tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle);
            }
            final String _tmpBody;
            if (_cursor.isNull(_cursorIndexOfBody)) {
              _tmpBody = null;
            } else {
              _tmpBody = _cursor.getString(_cursorIndexOfBody);
            }
            final Date _tmpMessageDate;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfMessageDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfMessageDate);
            }
            _tmpMessageDate = DateConverter.toDate(_tmp);
            final boolean _tmpContentAvailable;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfContentAvailable);
            // Any nonzero content_available reads as true.
            _tmpContentAvailable = _tmp_1 != 0;
            final String _tmpContent;
            if (_cursor.isNull(_cursorIndexOfContent)) {
              _tmpContent = null;
            } else {
              _tmpContent = _cursor.getString(_cursorIndexOfContent);
            }
            final String _tmpCustomData;
            if (_cursor.isNull(_cursorIndexOfCustomData)) {
              _tmpCustomData = null;
            } else {
              _tmpCustomData = _cursor.getString(_cursorIndexOfCustomData);
            }
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final int _tmpChannel;
            _tmpChannel = _cursor.getInt(_cursorIndexOfChannel);
            final String _tmpClassifierId;
            if (_cursor.isNull(_cursorIndexOfClassifierId)) {
              _tmpClassifierId = null;
            } else {
              _tmpClassifierId = _cursor.getString(_cursorIndexOfClassifierId);
            }
            final String _tmpClassifierName;
            if (_cursor.isNull(_cursorIndexOfClassifierName)) {
              _tmpClassifierName = null;
            } else {
              _tmpClassifierName = _cursor.getString(_cursorIndexOfClassifierName);
            }
            final int _tmpIsImportant;
            // is_important stays an int in MessageData.
            _tmpIsImportant = _cursor.getInt(_cursorIndexOfIsImportant);
            final Date _tmpMessageSentDate;
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfMessageSentDate)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfMessageSentDate);
            }
            _tmpMessageSentDate = DateConverter.toDate(_tmp_2);
            final int _tmpStatusNameInternal;
            _tmpStatusNameInternal = _cursor.getInt(_cursorIndexOfStatusNameInternal);
            final Date _tmpStatusDateInternal;
            final Long _tmp_3;
            if (_cursor.isNull(_cursorIndexOfStatusDateInternal)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getLong(_cursorIndexOfStatusDateInternal);
            }
            _tmpStatusDateInternal = DateConverter.toDate(_tmp_3);
            // The constructor order differs from the column order, so it has to stay aligned with
            // MessageData when columns change.
            _item = new MessageData(_tmpNotificationId,_tmpMessageId,_tmpTitle,_tmpSubtitle,_tmpBody,_tmpContent,_tmpCustomData,_tmpMessageDate,_tmpContentAvailable,_tmpType,_tmpChannel,_tmpClassifierId,_tmpClassifierName,_tmpIsImportant,_tmpMessageSentDate,_tmpStatusDateInternal,_tmpStatusNameInternal);
            _result.add(_item);
          }
          // An empty table gives an empty list, not null.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled query is released only here, when the callable is collected, because every
      // invalidation re-runs it.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  // LiveData of messages dated at or after since, newest first, with no row cap. It re-runs after
  // each change to MessageData.
  @Override
  public LiveData<List<MessageData>> observeMessagesSince(final Date since) {
    // The >= comparison makes the bound inclusive, so a message whose stored date equals the
    // converted since value is included.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM MessageData WHERE message_date >= ? ORDER BY message_date DESC", 1);
    // The Date goes through the same converter the insert adapter uses, so stored and bound
    // numbers have the same form.
    final Long _tmp = DateConverter.toLong(since);
    // If the converter yields null, NULL is bound. message_date >= NULL is never true, so the list
    // is then empty.
    if (_tmp == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindLong(1, _tmp);
    }
    // The bound since value stays fixed for the life of this LiveData. New messages appear because
    // the query is re-executed, not rebound.
    return database.getInvalidationTracker().createLiveData(new String[] {"MessageData"}, false, new Callable<List<MessageData>>() {
      @Override
      public List<MessageData> call() {
        final Cursor _cursor = DbQueries.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfNotificationId = CursorColumns.indexOf(_cursor, "notification_id");
          final int _cursorIndexOfMessageId = CursorColumns.indexOf(_cursor, "message_id");
          final int _cursorIndexOfTitle = CursorColumns.indexOf(_cursor, "title");
          final int _cursorIndexOfSubtitle = CursorColumns.indexOf(_cursor, "subtitle");
          final int _cursorIndexOfBody = CursorColumns.indexOf(_cursor, "body");
          final int _cursorIndexOfMessageDate = CursorColumns.indexOf(_cursor, "message_date");
          final int _cursorIndexOfContentAvailable = CursorColumns.indexOf(_cursor, "content_available");
          final int _cursorIndexOfContent = CursorColumns.indexOf(_cursor, "content");
          final int _cursorIndexOfCustomData = CursorColumns.indexOf(_cursor, "custom_data");
          final int _cursorIndexOfType = CursorColumns.indexOf(_cursor, "type");
          final int _cursorIndexOfChannel = CursorColumns.indexOf(_cursor, "channel");
          final int _cursorIndexOfClassifierId = CursorColumns.indexOf(_cursor, "classifier_id");
          final int _cursorIndexOfClassifierName = CursorColumns.indexOf(_cursor, "classifier_name");
          final int _cursorIndexOfIsImportant = CursorColumns.indexOf(_cursor, "is_important");
          final int _cursorIndexOfMessageSentDate = CursorColumns.indexOf(_cursor, "message_sent_date");
          final int _cursorIndexOfStatusNameInternal = CursorColumns.indexOf(_cursor, "status_name_internal");
          final int _cursorIndexOfStatusDateInternal = CursorColumns.indexOf(_cursor, "status_date_internal");
          // With no LIMIT, the list holds every stored message dated at or after since.
          final List<MessageData> _result = new ArrayList<MessageData>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final MessageData _item;
            final int _tmpNotificationId;
            _tmpNotificationId = _cursor.getInt(_cursorIndexOfNotificationId);
            final String _tmpMessageId;
            if (_cursor.isNull(_cursorIndexOfMessageId)) {
              _tmpMessageId = null;
            } else {
              _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpSubtitle;
            if (_cursor.isNull(_cursorIndexOfSubtitle)) {
              _tmpSubtitle = null;
            } else {
              _tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle);
            }
            final String _tmpBody;
            if (_cursor.isNull(_cursorIndexOfBody)) {
              _tmpBody = null;
            } else {
              _tmpBody = _cursor.getString(_cursorIndexOfBody);
            }
            // The local names here start at _tmp_1 because _tmp already holds the bound since
            // value in the enclosing method. The mapping itself matches the other reads.
            final Date _tmpMessageDate;
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfMessageDate)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfMessageDate);
            }
            _tmpMessageDate = DateConverter.toDate(_tmp_1);
            final boolean _tmpContentAvailable;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfContentAvailable);
            // A nonzero content_available maps to true, and 0 maps to false.
            _tmpContentAvailable = _tmp_2 != 0;
            final String _tmpContent;
            if (_cursor.isNull(_cursorIndexOfContent)) {
              _tmpContent = null;
            } else {
              _tmpContent = _cursor.getString(_cursorIndexOfContent);
            }
            final String _tmpCustomData;
            if (_cursor.isNull(_cursorIndexOfCustomData)) {
              _tmpCustomData = null;
            } else {
              _tmpCustomData = _cursor.getString(_cursorIndexOfCustomData);
            }
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final int _tmpChannel;
            _tmpChannel = _cursor.getInt(_cursorIndexOfChannel);
            final String _tmpClassifierId;
            if (_cursor.isNull(_cursorIndexOfClassifierId)) {
              _tmpClassifierId = null;
            } else {
              _tmpClassifierId = _cursor.getString(_cursorIndexOfClassifierId);
            }
            final String _tmpClassifierName;
            if (_cursor.isNull(_cursorIndexOfClassifierName)) {
              _tmpClassifierName = null;
            } else {
              _tmpClassifierName = _cursor.getString(_cursorIndexOfClassifierName);
            }
            final int _tmpIsImportant;
            _tmpIsImportant = _cursor.getInt(_cursorIndexOfIsImportant);
            final Date _tmpMessageSentDate;
            final Long _tmp_3;
            if (_cursor.isNull(_cursorIndexOfMessageSentDate)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getLong(_cursorIndexOfMessageSentDate);
            }
            _tmpMessageSentDate = DateConverter.toDate(_tmp_3);
            final int _tmpStatusNameInternal;
            _tmpStatusNameInternal = _cursor.getInt(_cursorIndexOfStatusNameInternal);
            final Date _tmpStatusDateInternal;
            final Long _tmp_4;
            if (_cursor.isNull(_cursorIndexOfStatusDateInternal)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getLong(_cursorIndexOfStatusDateInternal);
            }
            _tmpStatusDateInternal = DateConverter.toDate(_tmp_4);
            // As elsewhere, content and custom data go before the message date, and the status
            // date goes before the status name.
            _item = new MessageData(_tmpNotificationId,_tmpMessageId,_tmpTitle,_tmpSubtitle,_tmpBody,_tmpContent,_tmpCustomData,_tmpMessageDate,_tmpContentAvailable,_tmpType,_tmpChannel,_tmpClassifierId,_tmpClassifierName,_tmpIsImportant,_tmpMessageSentDate,_tmpStatusDateInternal,_tmpStatusNameInternal);
            _result.add(_item);
          }
          // Newest first, with undated rows last.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the pooled query once the LiveData and this callable are no longer referenced.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  // LiveData of messages whose message_date lies in the closed range from to to, newest first. It
  // re-runs after each change to MessageData.
  @Override
  public LiveData<List<MessageData>> observeMessagesBetween(final Date from, final Date to) {
    // BETWEEN is inclusive at both ends and needs from <= to. When from is later than to, no row
    // matches.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM MessageData WHERE message_date BETWEEN ? AND ? ORDER BY message_date DESC", 2);
    // Each bound goes through the converter separately. A null result on either side binds NULL
    // and makes the whole list empty.
    final Long _tmp = DateConverter.toLong(from);
    if (_tmp == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindLong(1, _tmp);
    }
    // The second slot holds the upper bound.
    int _argIndex = 2;
    final Long _tmp_1 = DateConverter.toLong(to);
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_1);
    }
    // Both bounds stay fixed, so only the table contents can change what a re-run returns.
    return database.getInvalidationTracker().createLiveData(new String[] {"MessageData"}, false, new Callable<List<MessageData>>() {
      @Override
      public List<MessageData> call() {
        final Cursor _cursor = DbQueries.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfNotificationId = CursorColumns.indexOf(_cursor, "notification_id");
          final int _cursorIndexOfMessageId = CursorColumns.indexOf(_cursor, "message_id");
          final int _cursorIndexOfTitle = CursorColumns.indexOf(_cursor, "title");
          final int _cursorIndexOfSubtitle = CursorColumns.indexOf(_cursor, "subtitle");
          final int _cursorIndexOfBody = CursorColumns.indexOf(_cursor, "body");
          final int _cursorIndexOfMessageDate = CursorColumns.indexOf(_cursor, "message_date");
          final int _cursorIndexOfContentAvailable = CursorColumns.indexOf(_cursor, "content_available");
          final int _cursorIndexOfContent = CursorColumns.indexOf(_cursor, "content");
          final int _cursorIndexOfCustomData = CursorColumns.indexOf(_cursor, "custom_data");
          final int _cursorIndexOfType = CursorColumns.indexOf(_cursor, "type");
          final int _cursorIndexOfChannel = CursorColumns.indexOf(_cursor, "channel");
          final int _cursorIndexOfClassifierId = CursorColumns.indexOf(_cursor, "classifier_id");
          final int _cursorIndexOfClassifierName = CursorColumns.indexOf(_cursor, "classifier_name");
          final int _cursorIndexOfIsImportant = CursorColumns.indexOf(_cursor, "is_important");
          final int _cursorIndexOfMessageSentDate = CursorColumns.indexOf(_cursor, "message_sent_date");
          final int _cursorIndexOfStatusNameInternal = CursorColumns.indexOf(_cursor, "status_name_internal");
          final int _cursorIndexOfStatusDateInternal = CursorColumns.indexOf(_cursor, "status_date_internal");
          // Presized to the number of rows inside the range.
          final List<MessageData> _result = new ArrayList<MessageData>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final MessageData _item;
            final int _tmpNotificationId;
            _tmpNotificationId = _cursor.getInt(_cursorIndexOfNotificationId);
            final String _tmpMessageId;
            if (_cursor.isNull(_cursorIndexOfMessageId)) {
              _tmpMessageId = null;
            } else {
              _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpSubtitle;
            if (_cursor.isNull(_cursorIndexOfSubtitle)) {
              _tmpSubtitle = null;
            } else {
              _tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle);
            }
            final String _tmpBody;
            if (_cursor.isNull(_cursorIndexOfBody)) {
              _tmpBody = null;
            } else {
              _tmpBody = _cursor.getString(_cursorIndexOfBody);
            }
            final Date _tmpMessageDate;
            // The mapping locals start at _tmp_2 because _tmp and _tmp_1 already name the two
            // bound values in the enclosing method.
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfMessageDate)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfMessageDate);
            }
            _tmpMessageDate = DateConverter.toDate(_tmp_2);
            final boolean _tmpContentAvailable;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfContentAvailable);
            _tmpContentAvailable = _tmp_3 != 0;
            final String _tmpContent;
            if (_cursor.isNull(_cursorIndexOfContent)) {
              _tmpContent = null;
            } else {
              _tmpContent = _cursor.getString(_cursorIndexOfContent);
            }
            final String _tmpCustomData;
            if (_cursor.isNull(_cursorIndexOfCustomData)) {
              _tmpCustomData = null;
            } else {
              _tmpCustomData = _cursor.getString(_cursorIndexOfCustomData);
            }
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final int _tmpChannel;
            _tmpChannel = _cursor.getInt(_cursorIndexOfChannel);
            final String _tmpClassifierId;
            if (_cursor.isNull(_cursorIndexOfClassifierId)) {
              _tmpClassifierId = null;
            } else {
              _tmpClassifierId = _cursor.getString(_cursorIndexOfClassifierId);
            }
            final String _tmpClassifierName;
            if (_cursor.isNull(_cursorIndexOfClassifierName)) {
              _tmpClassifierName = null;
            } else {
              _tmpClassifierName = _cursor.getString(_cursorIndexOfClassifierName);
            }
            final int _tmpIsImportant;
            _tmpIsImportant = _cursor.getInt(_cursorIndexOfIsImportant);
            final Date _tmpMessageSentDate;
            final Long _tmp_4;
            if (_cursor.isNull(_cursorIndexOfMessageSentDate)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getLong(_cursorIndexOfMessageSentDate);
            }
            _tmpMessageSentDate = DateConverter.toDate(_tmp_4);
            final int _tmpStatusNameInternal;
            _tmpStatusNameInternal = _cursor.getInt(_cursorIndexOfStatusNameInternal);
            final Date _tmpStatusDateInternal;
            final Long _tmp_5;
            if (_cursor.isNull(_cursorIndexOfStatusDateInternal)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getLong(_cursorIndexOfStatusDateInternal);
            }
            _tmpStatusDateInternal = DateConverter.toDate(_tmp_5);
            // The constructor order is the same as in the other reads.
            _item = new MessageData(_tmpNotificationId,_tmpMessageId,_tmpTitle,_tmpSubtitle,_tmpBody,_tmpContent,_tmpCustomData,_tmpMessageDate,_tmpContentAvailable,_tmpType,_tmpChannel,_tmpClassifierId,_tmpClassifierName,_tmpIsImportant,_tmpMessageSentDate,_tmpStatusDateInternal,_tmpStatusNameInternal);
            _result.add(_item);
          }
          // Rows dated exactly at from or at to are included.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Returns the query to the pool only once the callable has been collected.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  // LiveData of every MessageData row, unfiltered and unordered. It re-runs after each change to
  // MessageData.
  @Override
  public LiveData<List<MessageData>> observeAllMessages() {
    // Zero argument slots, so nothing is bound, but the pooled query is still held until finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM MessageData", 0);
    // With no ORDER BY, the list order is whatever SQLite produces, and callers must not rely on
    // it.
    return database.getInvalidationTracker().createLiveData(new String[] {"MessageData"}, false, new Callable<List<MessageData>>() {
      @Override
      public List<MessageData> call() {
        final Cursor _cursor = DbQueries.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfNotificationId = CursorColumns.indexOf(_cursor, "notification_id");
          final int _cursorIndexOfMessageId = CursorColumns.indexOf(_cursor, "message_id");
          final int _cursorIndexOfTitle = CursorColumns.indexOf(_cursor, "title");
          final int _cursorIndexOfSubtitle = CursorColumns.indexOf(_cursor, "subtitle");
          final int _cursorIndexOfBody = CursorColumns.indexOf(_cursor, "body");
          final int _cursorIndexOfMessageDate = CursorColumns.indexOf(_cursor, "message_date");
          final int _cursorIndexOfContentAvailable = CursorColumns.indexOf(_cursor, "content_available");
          final int _cursorIndexOfContent = CursorColumns.indexOf(_cursor, "content");
          final int _cursorIndexOfCustomData = CursorColumns.indexOf(_cursor, "custom_data");
          final int _cursorIndexOfType = CursorColumns.indexOf(_cursor, "type");
          final int _cursorIndexOfChannel = CursorColumns.indexOf(_cursor, "channel");
          final int _cursorIndexOfClassifierId = CursorColumns.indexOf(_cursor, "classifier_id");
          final int _cursorIndexOfClassifierName = CursorColumns.indexOf(_cursor, "classifier_name");
          final int _cursorIndexOfIsImportant = CursorColumns.indexOf(_cursor, "is_important");
          final int _cursorIndexOfMessageSentDate = CursorColumns.indexOf(_cursor, "message_sent_date");
          final int _cursorIndexOfStatusNameInternal = CursorColumns.indexOf(_cursor, "status_name_internal");
          final int _cursorIndexOfStatusDateInternal = CursorColumns.indexOf(_cursor, "status_date_internal");
          // Capacity equals the full row count, so each run holds the whole table in memory.
          final List<MessageData> _result = new ArrayList<MessageData>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final MessageData _item;
            final int _tmpNotificationId;
            _tmpNotificationId = _cursor.getInt(_cursorIndexOfNotificationId);
            final String _tmpMessageId;
            if (_cursor.isNull(_cursorIndexOfMessageId)) {
              _tmpMessageId = null;
            } else {
              _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpSubtitle;
            if (_cursor.isNull(_cursorIndexOfSubtitle)) {
              _tmpSubtitle = null;
            } else {
              _tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle);
            }
            final String _tmpBody;
            if (_cursor.isNull(_cursorIndexOfBody)) {
              _tmpBody = null;
            } else {
              _tmpBody = _cursor.getString(_cursorIndexOfBody);
            }
            final Date _tmpMessageDate;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfMessageDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfMessageDate);
            }
            _tmpMessageDate = DateConverter.toDate(_tmp);
            final boolean _tmpContentAvailable;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfContentAvailable);
            // A nonzero content_available means true.
            _tmpContentAvailable = _tmp_1 != 0;
            final String _tmpContent;
            if (_cursor.isNull(_cursorIndexOfContent)) {
              _tmpContent = null;
            } else {
              _tmpContent = _cursor.getString(_cursorIndexOfContent);
            }
            final String _tmpCustomData;
            if (_cursor.isNull(_cursorIndexOfCustomData)) {
              _tmpCustomData = null;
            } else {
              _tmpCustomData = _cursor.getString(_cursorIndexOfCustomData);
            }
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final int _tmpChannel;
            _tmpChannel = _cursor.getInt(_cursorIndexOfChannel);
            final String _tmpClassifierId;
            if (_cursor.isNull(_cursorIndexOfClassifierId)) {
              _tmpClassifierId = null;
            } else {
              _tmpClassifierId = _cursor.getString(_cursorIndexOfClassifierId);
            }
            final String _tmpClassifierName;
            if (_cursor.isNull(_cursorIndexOfClassifierName)) {
              _tmpClassifierName = null;
            } else {
              _tmpClassifierName = _cursor.getString(_cursorIndexOfClassifierName);
            }
            final int _tmpIsImportant;
            _tmpIsImportant = _cursor.getInt(_cursorIndexOfIsImportant);
            final Date _tmpMessageSentDate;
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfMessageSentDate)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfMessageSentDate);
            }
            _tmpMessageSentDate = DateConverter.toDate(_tmp_2);
            final int _tmpStatusNameInternal;
            _tmpStatusNameInternal = _cursor.getInt(_cursorIndexOfStatusNameInternal);
            final Date _tmpStatusDateInternal;
            final Long _tmp_3;
            if (_cursor.isNull(_cursorIndexOfStatusDateInternal)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getLong(_cursorIndexOfStatusDateInternal);
            }
            _tmpStatusDateInternal = DateConverter.toDate(_tmp_3);
            // The constructor order puts the status date before the status name.
            _item = new MessageData(_tmpNotificationId,_tmpMessageId,_tmpTitle,_tmpSubtitle,_tmpBody,_tmpContent,_tmpCustomData,_tmpMessageDate,_tmpContentAvailable,_tmpType,_tmpChannel,_tmpClassifierId,_tmpClassifierName,_tmpIsImportant,_tmpMessageSentDate,_tmpStatusDateInternal,_tmpStatusNameInternal);
            _result.add(_item);
          }
          // An empty table yields an empty list.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the zero-argument query once the callable is collected.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  // LiveData of the number of messages rows whose non-null message_id has no message_status row
  // with status_name_internal 2. It re-runs when either messages or message_status changes.
  @Override
  public LiveData<Integer> observeMessageCount() {
    // COUNT(message_id) skips rows whose message_id is NULL. For example, 5 messages, 2 of whose
    // ids have a status row with status_name_internal 2, give 3.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(message_id) FROM messages WHERE message_id NOT IN (SELECT message_id FROM message_status WHERE status_name_internal == 2)", 0);
    // Both tables are tracked because the subquery reads message_status, so a status change alone
    // can alter the count.
    return database.getInvalidationTracker().createLiveData(new String[] {"messages", "message_status"}, false, new Callable<Integer>() {
      @Override
      public Integer call() {
        final Cursor _cursor = DbQueries.query(database, _statement, false, null);
        try {
          final Integer _result;
          // COUNT always returns exactly one row, so an empty messages table yields 0 here, not
          // null.
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              // Column 0 is the only column of the count query.
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The count query is released once the LiveData's callable is collected.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  // Flowable form of observeMessageCount with the same SQL and tracked tables. RxRoom runs the
  // query on subscription and again after each reported change to messages or message_status.
  @Override
  public Flowable<Integer> getMessageCount() {
    // A pooled query separate from the one in the LiveData variant, with nothing bound, released
    // in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(message_id) FROM messages WHERE message_id NOT IN (SELECT message_id FROM message_status WHERE status_name_internal == 2)", 0);
    // The false flag runs each query outside a transaction.
    return RxRoom.createFlowable(this.database, false, new String[]{"messages","message_status"}, new Callable<Integer>() {
      @Override
      public Integer call() {
        final Cursor _cursor = DbQueries.query(database, _statement, false, null);
        try {
          final Integer _result;
          // COUNT always yields one row, so subscribers receive 0 for an empty table.
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the count query once the callable is collected.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  // Flowable of every MessageData row, unordered, emitted on subscription and after each change
  // reported for MessageData.
  @Override
  public Flowable<List<MessageData>> getAllMessages() {
    // Same SQL as observeAllMessages but a separate pooled query, released when this callable is
    // collected.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM MessageData", 0);
    return RxRoom.createFlowable(this.database, false, new String[]{"MessageData"}, new Callable<List<MessageData>>() {
      @Override
      public List<MessageData> call() {
        final Cursor _cursor = DbQueries.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfNotificationId = CursorColumns.indexOf(_cursor, "notification_id");
          final int _cursorIndexOfMessageId = CursorColumns.indexOf(_cursor, "message_id");
          final int _cursorIndexOfTitle = CursorColumns.indexOf(_cursor, "title");
          final int _cursorIndexOfSubtitle = CursorColumns.indexOf(_cursor, "subtitle");
          final int _cursorIndexOfBody = CursorColumns.indexOf(_cursor, "body");
          final int _cursorIndexOfMessageDate = CursorColumns.indexOf(_cursor, "message_date");
          final int _cursorIndexOfContentAvailable = CursorColumns.indexOf(_cursor, "content_available");
          final int _cursorIndexOfContent = CursorColumns.indexOf(_cursor, "content");
          final int _cursorIndexOfCustomData = CursorColumns.indexOf(_cursor, "custom_data");
          final int _cursorIndexOfType = CursorColumns.indexOf(_cursor, "type");
          final int _cursorIndexOfChannel = CursorColumns.indexOf(_cursor, "channel");
          final int _cursorIndexOfClassifierId = CursorColumns.indexOf(_cursor, "classifier_id");
          final int _cursorIndexOfClassifierName = CursorColumns.indexOf(_cursor, "classifier_name");
          final int _cursorIndexOfIsImportant = CursorColumns.indexOf(_cursor, "is_important");
          final int _cursorIndexOfMessageSentDate = CursorColumns.indexOf(_cursor, "message_sent_date");
          final int _cursorIndexOfStatusNameInternal = CursorColumns.indexOf(_cursor, "status_name_internal");
          final int _cursorIndexOfStatusDateInternal = CursorColumns.indexOf(_cursor, "status_date_internal");
          // A new list on each emission, sized to the whole table.
          final List<MessageData> _result = new ArrayList<MessageData>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final MessageData _item;
            final int _tmpNotificationId;
            _tmpNotificationId = _cursor.getInt(_cursorIndexOfNotificationId);
            final String _tmpMessageId;
            if (_cursor.isNull(_cursorIndexOfMessageId)) {
              _tmpMessageId = null;
            } else {
              _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpSubtitle;
            if (_cursor.isNull(_cursorIndexOfSubtitle)) {
              _tmpSubtitle = null;
            } else {
              _tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle);
            }
            final String _tmpBody;
            if (_cursor.isNull(_cursorIndexOfBody)) {
              _tmpBody = null;
            } else {
              _tmpBody = _cursor.getString(_cursorIndexOfBody);
            }
            final Date _tmpMessageDate;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfMessageDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfMessageDate);
            }
            // Each of message_date, message_sent_date and status_date_internal goes through
            // DateConverter.toDate, with null for a NULL column.
            _tmpMessageDate = DateConverter.toDate(_tmp);
            final boolean _tmpContentAvailable;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfContentAvailable);
            _tmpContentAvailable = _tmp_1 != 0;
            final String _tmpContent;
            if (_cursor.isNull(_cursorIndexOfContent)) {
              _tmpContent = null;
            } else {
              _tmpContent = _cursor.getString(_cursorIndexOfContent);
            }
            final String _tmpCustomData;
            if (_cursor.isNull(_cursorIndexOfCustomData)) {
              _tmpCustomData = null;
            } else {
              _tmpCustomData = _cursor.getString(_cursorIndexOfCustomData);
            }
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final int _tmpChannel;
            _tmpChannel = _cursor.getInt(_cursorIndexOfChannel);
            final String _tmpClassifierId;
            if (_cursor.isNull(_cursorIndexOfClassifierId)) {
              _tmpClassifierId = null;
            } else {
              _tmpClassifierId = _cursor.getString(_cursorIndexOfClassifierId);
            }
            final String _tmpClassifierName;
            if (_cursor.isNull(_cursorIndexOfClassifierName)) {
              _tmpClassifierName = null;
            } else {
              _tmpClassifierName = _cursor.getString(_cursorIndexOfClassifierName);
            }
            final int _tmpIsImportant;
            _tmpIsImportant = _cursor.getInt(_cursorIndexOfIsImportant);
            final Date _tmpMessageSentDate;
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfMessageSentDate)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfMessageSentDate);
            }
            _tmpMessageSentDate = DateConverter.toDate(_tmp_2);
            final int _tmpStatusNameInternal;
            _tmpStatusNameInternal = _cursor.getInt(_cursorIndexOfStatusNameInternal);
            final Date _tmpStatusDateInternal;
            final Long _tmp_3;
            if (_cursor.isNull(_cursorIndexOfStatusDateInternal)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getLong(_cursorIndexOfStatusDateInternal);
            }
            _tmpStatusDateInternal = DateConverter.toDate(_tmp_3);
            // The arguments follow the MessageData constructor, not the column order.
            _item = new MessageData(_tmpNotificationId,_tmpMessageId,_tmpTitle,_tmpSubtitle,_tmpBody,_tmpContent,_tmpCustomData,_tmpMessageDate,_tmpContentAvailable,_tmpType,_tmpChannel,_tmpClassifierId,_tmpClassifierName,_tmpIsImportant,_tmpMessageSentDate,_tmpStatusDateInternal,_tmpStatusNameInternal);
            _result.add(_item);
          }
          // Never null: an empty table emits an empty list.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the query once the Flowable and its callable are no longer referenced.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  // One-shot Single of the MessageData row with the given id. Each subscription runs the query
  // once and does not follow later changes.
  @Override
  public Single<MessageData> getMessage(final String messageId) {
    // Bound once, so re-subscribing reuses the same id binding and pooled query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM MessageData WHERE message_id = ?", 1);
    // A null id binds NULL and matches no row, which ends in the empty-result error below.
    if (messageId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, messageId);
    }
    // createSingle calls the callable once per subscription and turns the thrown exception into
    // the Single's error.
    return RxRoom.createSingle(new Callable<MessageData>() {
      @Override
      public MessageData call() {
        final Cursor _cursor = DbQueries.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfNotificationId = CursorColumns.indexOf(_cursor, "notification_id");
          final int _cursorIndexOfMessageId = CursorColumns.indexOf(_cursor, "message_id");
          final int _cursorIndexOfTitle = CursorColumns.indexOf(_cursor, "title");
          final int _cursorIndexOfSubtitle = CursorColumns.indexOf(_cursor, "subtitle");
          final int _cursorIndexOfBody = CursorColumns.indexOf(_cursor, "body");
          final int _cursorIndexOfMessageDate = CursorColumns.indexOf(_cursor, "message_date");
          final int _cursorIndexOfContentAvailable = CursorColumns.indexOf(_cursor, "content_available");
          final int _cursorIndexOfContent = CursorColumns.indexOf(_cursor, "content");
          final int _cursorIndexOfCustomData = CursorColumns.indexOf(_cursor, "custom_data");
          final int _cursorIndexOfType = CursorColumns.indexOf(_cursor, "type");
          final int _cursorIndexOfChannel = CursorColumns.indexOf(_cursor, "channel");
          final int _cursorIndexOfClassifierId = CursorColumns.indexOf(_cursor, "classifier_id");
          final int _cursorIndexOfClassifierName = CursorColumns.indexOf(_cursor, "classifier_name");
          final int _cursorIndexOfIsImportant = CursorColumns.indexOf(_cursor, "is_important");
          final int _cursorIndexOfMessageSentDate = CursorColumns.indexOf(_cursor, "message_sent_date");
          final int _cursorIndexOfStatusNameInternal = CursorColumns.indexOf(_cursor, "status_name_internal");
          final int _cursorIndexOfStatusDateInternal = CursorColumns.indexOf(_cursor, "status_date_internal");
          final MessageData _result;
          // Only the first matching row is mapped, as in observeMessage.
          if (_cursor.moveToFirst()) {
            final int _tmpNotificationId;
            _tmpNotificationId = _cursor.getInt(_cursorIndexOfNotificationId);
            final String _tmpMessageId;
            if (_cursor.isNull(_cursorIndexOfMessageId)) {
              _tmpMessageId = null;
            } else {
              _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpSubtitle;
            if (_cursor.isNull(_cursorIndexOfSubtitle)) {
              _tmpSubtitle = null;
            } else {
              _tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle);
            }
            final String _tmpBody;
            if (_cursor.isNull(_cursorIndexOfBody)) {
              _tmpBody = null;
            } else {
              _tmpBody = _cursor.getString(_cursorIndexOfBody);
            }
            final Date _tmpMessageDate;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfMessageDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfMessageDate);
            }
            _tmpMessageDate = DateConverter.toDate(_tmp);
            final boolean _tmpContentAvailable;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfContentAvailable);
            _tmpContentAvailable = _tmp_1 != 0;
            final String _tmpContent;
            if (_cursor.isNull(_cursorIndexOfContent)) {
              _tmpContent = null;
            } else {
              _tmpContent = _cursor.getString(_cursorIndexOfContent);
            }
            final String _tmpCustomData;
            if (_cursor.isNull(_cursorIndexOfCustomData)) {
              _tmpCustomData = null;
            } else {
              _tmpCustomData = _cursor.getString(_cursorIndexOfCustomData);
            }
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final int _tmpChannel;
            _tmpChannel = _cursor.getInt(_cursorIndexOfChannel);
            final String _tmpClassifierId;
            if (_cursor.isNull(_cursorIndexOfClassifierId)) {
              _tmpClassifierId = null;
            } else {
              _tmpClassifierId = _cursor.getString(_cursorIndexOfClassifierId);
            }
            final String _tmpClassifierName;
            if (_cursor.isNull(_cursorIndexOfClassifierName)) {
              _tmpClassifierName = null;
            } else {
              _tmpClassifierName = _cursor.getString(_cursorIndexOfClassifierName);
            }
            final int _tmpIsImportant;
            _tmpIsImportant = _cursor.getInt(_cursorIndexOfIsImportant);
            final Date _tmpMessageSentDate;
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfMessageSentDate)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfMessageSentDate);
            }
            _tmpMessageSentDate = DateConverter.toDate(_tmp_2);
            final int _tmpStatusNameInternal;
            _tmpStatusNameInternal = _cursor.getInt(_cursorIndexOfStatusNameInternal);
            final Date _tmpStatusDateInternal;
            final Long _tmp_3;
            if (_cursor.isNull(_cursorIndexOfStatusDateInternal)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getLong(_cursorIndexOfStatusDateInternal);
            }
            _tmpStatusDateInternal = DateConverter.toDate(_tmp_3);
            // The constructor order places content and custom data before the message date.
            _result = new MessageData(_tmpNotificationId,_tmpMessageId,_tmpTitle,_tmpSubtitle,_tmpBody,_tmpContent,_tmpCustomData,_tmpMessageDate,_tmpContentAvailable,_tmpType,_tmpChannel,_tmpClassifierId,_tmpClassifierName,_tmpIsImportant,_tmpMessageSentDate,_tmpStatusDateInternal,_tmpStatusNameInternal);
          } else {
            _result = null;
          }
          // An RxJava Single cannot emit null, so a missing row is reported as
          // EmptyResultSetException carrying the query text. Subscribers must handle that error
          // for unknown ids.
          if (_result == null) {
            throw new androidx.room.EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          // The cursor is closed even when the exception above is thrown.
          _cursor.close();
        }
      }

      // Releases the bound query when the callable is collected.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  // One-shot Single of every MessageData row, unordered. It emits an empty list for an empty table
  // instead of the error getMessage raises.
  @Override
  public Single<List<MessageData>> getAllMessagesRx() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM MessageData", 0);
    // No table names are passed, so nothing re-runs the query on changes. Each subscription
    // queries once.
    return RxRoom.createSingle(new Callable<List<MessageData>>() {
      @Override
      public List<MessageData> call() {
        final Cursor _cursor = DbQueries.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfNotificationId = CursorColumns.indexOf(_cursor, "notification_id");
          final int _cursorIndexOfMessageId = CursorColumns.indexOf(_cursor, "message_id");
          final int _cursorIndexOfTitle = CursorColumns.indexOf(_cursor, "title");
          final int _cursorIndexOfSubtitle = CursorColumns.indexOf(_cursor, "subtitle");
          final int _cursorIndexOfBody = CursorColumns.indexOf(_cursor, "body");
          final int _cursorIndexOfMessageDate = CursorColumns.indexOf(_cursor, "message_date");
          final int _cursorIndexOfContentAvailable = CursorColumns.indexOf(_cursor, "content_available");
          final int _cursorIndexOfContent = CursorColumns.indexOf(_cursor, "content");
          final int _cursorIndexOfCustomData = CursorColumns.indexOf(_cursor, "custom_data");
          final int _cursorIndexOfType = CursorColumns.indexOf(_cursor, "type");
          final int _cursorIndexOfChannel = CursorColumns.indexOf(_cursor, "channel");
          final int _cursorIndexOfClassifierId = CursorColumns.indexOf(_cursor, "classifier_id");
          final int _cursorIndexOfClassifierName = CursorColumns.indexOf(_cursor, "classifier_name");
          final int _cursorIndexOfIsImportant = CursorColumns.indexOf(_cursor, "is_important");
          final int _cursorIndexOfMessageSentDate = CursorColumns.indexOf(_cursor, "message_sent_date");
          final int _cursorIndexOfStatusNameInternal = CursorColumns.indexOf(_cursor, "status_name_internal");
          final int _cursorIndexOfStatusDateInternal = CursorColumns.indexOf(_cursor, "status_date_internal");
          // Presized to the table's row count.
          final List<MessageData> _result = new ArrayList<MessageData>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final MessageData _item;
            final int _tmpNotificationId;
            _tmpNotificationId = _cursor.getInt(_cursorIndexOfNotificationId);
            final String _tmpMessageId;
            if (_cursor.isNull(_cursorIndexOfMessageId)) {
              _tmpMessageId = null;
            } else {
              _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpSubtitle;
            if (_cursor.isNull(_cursorIndexOfSubtitle)) {
              _tmpSubtitle = null;
            } else {
              _tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle);
            }
            final String _tmpBody;
            if (_cursor.isNull(_cursorIndexOfBody)) {
              _tmpBody = null;
            } else {
              _tmpBody = _cursor.getString(_cursorIndexOfBody);
            }
            final Date _tmpMessageDate;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfMessageDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfMessageDate);
            }
            _tmpMessageDate = DateConverter.toDate(_tmp);
            final boolean _tmpContentAvailable;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfContentAvailable);
            // A nonzero content_available reads as true.
            _tmpContentAvailable = _tmp_1 != 0;
            final String _tmpContent;
            if (_cursor.isNull(_cursorIndexOfContent)) {
              _tmpContent = null;
            } else {
              _tmpContent = _cursor.getString(_cursorIndexOfContent);
            }
            final String _tmpCustomData;
            if (_cursor.isNull(_cursorIndexOfCustomData)) {
              _tmpCustomData = null;
            } else {
              _tmpCustomData = _cursor.getString(_cursorIndexOfCustomData);
            }
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final int _tmpChannel;
            _tmpChannel = _cursor.getInt(_cursorIndexOfChannel);
            final String _tmpClassifierId;
            if (_cursor.isNull(_cursorIndexOfClassifierId)) {
              _tmpClassifierId = null;
            } else {
              _tmpClassifierId = _cursor.getString(_cursorIndexOfClassifierId);
            }
            final String _tmpClassifierName;
            if (_cursor.isNull(_cursorIndexOfClassifierName)) {
              _tmpClassifierName = null;
            } else {
              _tmpClassifierName = _cursor.getString(_cursorIndexOfClassifierName);
            }
            final int _tmpIsImportant;
            _tmpIsImportant = _cursor.getInt(_cursorIndexOfIsImportant);
            final Date _tmpMessageSentDate;
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfMessageSentDate)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfMessageSentDate);
            }
            _tmpMessageSentDate = DateConverter.toDate(_tmp_2);
            final int _tmpStatusNameInternal;
            _tmpStatusNameInternal = _cursor.getInt(_cursorIndexOfStatusNameInternal);
            final Date _tmpStatusDateInternal;
            final Long _tmp_3;
            if (_cursor.isNull(_cursorIndexOfStatusDateInternal)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getLong(_cursorIndexOfStatusDateInternal);
            }
            _tmpStatusDateInternal = DateConverter.toDate(_tmp_3);
            // The status date goes before the status name, as the constructor expects.
            _item = new MessageData(_tmpNotificationId,_tmpMessageId,_tmpTitle,_tmpSubtitle,_tmpBody,_tmpContent,_tmpCustomData,_tmpMessageDate,_tmpContentAvailable,_tmpType,_tmpChannel,_tmpClassifierId,_tmpClassifierName,_tmpIsImportant,_tmpMessageSentDate,_tmpStatusDateInternal,_tmpStatusNameInternal);
            _result.add(_item);
          }
          // An empty table gives an empty list, so the Single succeeds.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Returns the pooled query when the callable is collected.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  // Flowable counterpart of observeMessagesByClassifier: ids greater than afterMessageId, newest
  // first, capped at limit, emitted again after changes to MessageData.
  @Override
  public Flowable<List<MessageData>> getMessagesByClassifier(final String afterMessageId,
      final int limit) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM MessageData WHERE message_id > ? ORDER BY message_date DESC LIMIT ?", 2);
    // A null afterMessageId matches nothing, so every emission is an empty list.
    if (afterMessageId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, afterMessageId);
    }
    int _argIndex = 2;
    // A limit of 0 emits empty lists, and a negative limit removes the cap.
    _statement.bindLong(_argIndex, limit);
    // Only MessageData is tracked, so a change reported for that name triggers a new emission.
    return RxRoom.createFlowable(this.database, false, new String[]{"MessageData"}, new Callable<List<MessageData>>() {
      @Override
      public List<MessageData> call() {
        final Cursor _cursor = DbQueries.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfNotificationId = CursorColumns.indexOf(_cursor, "notification_id");
          final int _cursorIndexOfMessageId = CursorColumns.indexOf(_cursor, "message_id");
          final int _cursorIndexOfTitle = CursorColumns.indexOf(_cursor, "title");
          final int _cursorIndexOfSubtitle = CursorColumns.indexOf(_cursor, "subtitle");
          final int _cursorIndexOfBody = CursorColumns.indexOf(_cursor, "body");
          final int _cursorIndexOfMessageDate = CursorColumns.indexOf(_cursor, "message_date");
          final int _cursorIndexOfContentAvailable = CursorColumns.indexOf(_cursor, "content_available");
          final int _cursorIndexOfContent = CursorColumns.indexOf(_cursor, "content");
          final int _cursorIndexOfCustomData = CursorColumns.indexOf(_cursor, "custom_data");
          final int _cursorIndexOfType = CursorColumns.indexOf(_cursor, "type");
          final int _cursorIndexOfChannel = CursorColumns.indexOf(_cursor, "channel");
          final int _cursorIndexOfClassifierId = CursorColumns.indexOf(_cursor, "classifier_id");
          final int _cursorIndexOfClassifierName = CursorColumns.indexOf(_cursor, "classifier_name");
          final int _cursorIndexOfIsImportant = CursorColumns.indexOf(_cursor, "is_important");
          final int _cursorIndexOfMessageSentDate = CursorColumns.indexOf(_cursor, "message_sent_date");
          final int _cursorIndexOfStatusNameInternal = CursorColumns.indexOf(_cursor, "status_name_internal");
          final int _cursorIndexOfStatusDateInternal = CursorColumns.indexOf(_cursor, "status_date_internal");
          // Capacity equals the row count, which is at most the limit when the limit is positive.
          final List<MessageData> _result = new ArrayList<MessageData>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final MessageData _item;
            final int _tmpNotificationId;
            _tmpNotificationId = _cursor.getInt(_cursorIndexOfNotificationId);
            final String _tmpMessageId;
            if (_cursor.isNull(_cursorIndexOfMessageId)) {
              _tmpMessageId = null;
            } else {
              _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpSubtitle;
            if (_cursor.isNull(_cursorIndexOfSubtitle)) {
              _tmpSubtitle = null;
            } else {
              _tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle);
            }
            final String _tmpBody;
            if (_cursor.isNull(_cursorIndexOfBody)) {
              _tmpBody = null;
            } else {
              _tmpBody = _cursor.getString(_cursorIndexOfBody);
            }
            final Date _tmpMessageDate;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfMessageDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfMessageDate);
            }
            _tmpMessageDate = DateConverter.toDate(_tmp);
            final boolean _tmpContentAvailable;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfContentAvailable);
            // A nonzero content_available maps to true.
            _tmpContentAvailable = _tmp_1 != 0;
            final String _tmpContent;
            if (_cursor.isNull(_cursorIndexOfContent)) {
              _tmpContent = null;
            } else {
              _tmpContent = _cursor.getString(_cursorIndexOfContent);
            }
            final String _tmpCustomData;
            if (_cursor.isNull(_cursorIndexOfCustomData)) {
              _tmpCustomData = null;
            } else {
              _tmpCustomData = _cursor.getString(_cursorIndexOfCustomData);
            }
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final int _tmpChannel;
            _tmpChannel = _cursor.getInt(_cursorIndexOfChannel);
            final String _tmpClassifierId;
            if (_cursor.isNull(_cursorIndexOfClassifierId)) {
              _tmpClassifierId = null;
            } else {
              _tmpClassifierId = _cursor.getString(_cursorIndexOfClassifierId);
            }
            final String _tmpClassifierName;
            if (_cursor.isNull(_cursorIndexOfClassifierName)) {
              _tmpClassifierName = null;
            } else {
              _tmpClassifierName = _cursor.getString(_cursorIndexOfClassifierName);
            }
            final int _tmpIsImportant;
            _tmpIsImportant = _cursor.getInt(_cursorIndexOfIsImportant);
            final Date _tmpMessageSentDate;
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfMessageSentDate)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfMessageSentDate);
            }
            _tmpMessageSentDate = DateConverter.toDate(_tmp_2);
            final int _tmpStatusNameInternal;
            _tmpStatusNameInternal = _cursor.getInt(_cursorIndexOfStatusNameInternal);
            final Date _tmpStatusDateInternal;
            final Long _tmp_3;
            if (_cursor.isNull(_cursorIndexOfStatusDateInternal)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getLong(_cursorIndexOfStatusDateInternal);
            }
            _tmpStatusDateInternal = DateConverter.toDate(_tmp_3);
            // The constructor order differs from the column order here as in the other reads.
            _item = new MessageData(_tmpNotificationId,_tmpMessageId,_tmpTitle,_tmpSubtitle,_tmpBody,_tmpContent,_tmpCustomData,_tmpMessageDate,_tmpContentAvailable,_tmpType,_tmpChannel,_tmpClassifierId,_tmpClassifierName,_tmpIsImportant,_tmpMessageSentDate,_tmpStatusDateInternal,_tmpStatusNameInternal);
            _result.add(_item);
          }
          // A new list per emission, in message_date DESC order.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the two-argument query once the callable is collected.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  // Flowable counterpart of observeRecentMessages: at most limit newest rows, emitted on
  // subscription and after each change to MessageData.
  @Override
  public Flowable<List<MessageData>> getRecentMessages(final int limit) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM MessageData ORDER BY message_date DESC LIMIT ?", 1);
    int _argIndex = 1;
    // For example, limit 3 over rows whose stored message_date values are 1, 5, 9 and 7 emits the
    // rows at 9, 7 and 5, in that order.
    _statement.bindLong(_argIndex, limit);
    return RxRoom.createFlowable(this.database, false, new String[]{"MessageData"}, new Callable<List<MessageData>>() {
      @Override
      public List<MessageData> call() {
        final Cursor _cursor = DbQueries.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfNotificationId = CursorColumns.indexOf(_cursor, "notification_id");
          final int _cursorIndexOfMessageId = CursorColumns.indexOf(_cursor, "message_id");
          final int _cursorIndexOfTitle = CursorColumns.indexOf(_cursor, "title");
          final int _cursorIndexOfSubtitle = CursorColumns.indexOf(_cursor, "subtitle");
          final int _cursorIndexOfBody = CursorColumns.indexOf(_cursor, "body");
          final int _cursorIndexOfMessageDate = CursorColumns.indexOf(_cursor, "message_date");
          final int _cursorIndexOfContentAvailable = CursorColumns.indexOf(_cursor, "content_available");
          final int _cursorIndexOfContent = CursorColumns.indexOf(_cursor, "content");
          final int _cursorIndexOfCustomData = CursorColumns.indexOf(_cursor, "custom_data");
          final int _cursorIndexOfType = CursorColumns.indexOf(_cursor, "type");
          final int _cursorIndexOfChannel = CursorColumns.indexOf(_cursor, "channel");
          final int _cursorIndexOfClassifierId = CursorColumns.indexOf(_cursor, "classifier_id");
          final int _cursorIndexOfClassifierName = CursorColumns.indexOf(_cursor, "classifier_name");
          final int _cursorIndexOfIsImportant = CursorColumns.indexOf(_cursor, "is_important");
          final int _cursorIndexOfMessageSentDate = CursorColumns.indexOf(_cursor, "message_sent_date");
          final int _cursorIndexOfStatusNameInternal = CursorColumns.indexOf(_cursor, "status_name_internal");
          final int _cursorIndexOfStatusDateInternal = CursorColumns.indexOf(_cursor, "status_date_internal");
          // Capacity equals the row count, which is never above a positive limit.
          final List<MessageData> _result = new ArrayList<MessageData>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final MessageData _item;
            final int _tmpNotificationId;
            _tmpNotificationId = _cursor.getInt(_cursorIndexOfNotificationId);
            final String _tmpMessageId;
            if (_cursor.isNull(_cursorIndexOfMessageId)) {
              _tmpMessageId = null;
            } else {
              _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpSubtitle;
            if (_cursor.isNull(_cursorIndexOfSubtitle)) {
              _tmpSubtitle = null;
            } else {
              _tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle);
            }
            final String _tmpBody;
            if (_cursor.isNull(_cursorIndexOfBody)) {
              _tmpBody = null;
            } else {
              _tmpBody = _cursor.getString(_cursorIndexOfBody);
            }
            final Date _tmpMessageDate;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfMessageDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfMessageDate);
            }
            // A NULL message_date maps through the converter from a null Long, and such rows sort
            // last.
            _tmpMessageDate = DateConverter.toDate(_tmp);
            final boolean _tmpContentAvailable;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfContentAvailable);
            _tmpContentAvailable = _tmp_1 != 0;
            final String _tmpContent;
            if (_cursor.isNull(_cursorIndexOfContent)) {
              _tmpContent = null;
            } else {
              _tmpContent = _cursor.getString(_cursorIndexOfContent);
            }
            final String _tmpCustomData;
            if (_cursor.isNull(_cursorIndexOfCustomData)) {
              _tmpCustomData = null;
            } else {
              _tmpCustomData = _cursor.getString(_cursorIndexOfCustomData);
            }
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final int _tmpChannel;
            _tmpChannel = _cursor.getInt(_cursorIndexOfChannel);
            final String _tmpClassifierId;
            if (_cursor.isNull(_cursorIndexOfClassifierId)) {
              _tmpClassifierId = null;
            } else {
              _tmpClassifierId = _cursor.getString(_cursorIndexOfClassifierId);
            }
            final String _tmpClassifierName;
            if (_cursor.isNull(_cursorIndexOfClassifierName)) {
              _tmpClassifierName = null;
            } else {
              _tmpClassifierName = _cursor.getString(_cursorIndexOfClassifierName);
            }
            final int _tmpIsImportant;
            _tmpIsImportant = _cursor.getInt(_cursorIndexOfIsImportant);
            final Date _tmpMessageSentDate;
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfMessageSentDate)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfMessageSentDate);
            }
            _tmpMessageSentDate = DateConverter.toDate(_tmp_2);
            final int _tmpStatusNameInternal;
            _tmpStatusNameInternal = _cursor.getInt(_cursorIndexOfStatusNameInternal);
            final Date _tmpStatusDateInternal;
            final Long _tmp_3;
            if (_cursor.isNull(_cursorIndexOfStatusDateInternal)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getLong(_cursorIndexOfStatusDateInternal);
            }
            _tmpStatusDateInternal = DateConverter.toDate(_tmp_3);
            // The constructor order puts content and custom data before the message date.
            _item = new MessageData(_tmpNotificationId,_tmpMessageId,_tmpTitle,_tmpSubtitle,_tmpBody,_tmpContent,_tmpCustomData,_tmpMessageDate,_tmpContentAvailable,_tmpType,_tmpChannel,_tmpClassifierId,_tmpClassifierName,_tmpIsImportant,_tmpMessageSentDate,_tmpStatusDateInternal,_tmpStatusNameInternal);
            _result.add(_item);
          }
          // An empty table emits an empty list.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the limit query when the callable is collected.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  // Flowable counterpart of observeMessagesSince: rows dated at or after since, newest first, with
  // no cap.
  @Override
  public Flowable<List<MessageData>> getMessagesSince(final Date since) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM MessageData WHERE message_date >= ? ORDER BY message_date DESC", 1);
    // A null converter result binds NULL, so every emission is an empty list.
    final Long _tmp = DateConverter.toLong(since);
    if (_tmp == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindLong(1, _tmp);
    }
    // The bound since stays fixed, and each change to MessageData re-runs the same query.
    return RxRoom.createFlowable(this.database, false, new String[]{"MessageData"}, new Callable<List<MessageData>>() {
      @Override
      public List<MessageData> call() {
        final Cursor _cursor = DbQueries.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfNotificationId = CursorColumns.indexOf(_cursor, "notification_id");
          final int _cursorIndexOfMessageId = CursorColumns.indexOf(_cursor, "message_id");
          final int _cursorIndexOfTitle = CursorColumns.indexOf(_cursor, "title");
          final int _cursorIndexOfSubtitle = CursorColumns.indexOf(_cursor, "subtitle");
          final int _cursorIndexOfBody = CursorColumns.indexOf(_cursor, "body");
          final int _cursorIndexOfMessageDate = CursorColumns.indexOf(_cursor, "message_date");
          final int _cursorIndexOfContentAvailable = CursorColumns.indexOf(_cursor, "content_available");
          final int _cursorIndexOfContent = CursorColumns.indexOf(_cursor, "content");
          final int _cursorIndexOfCustomData = CursorColumns.indexOf(_cursor, "custom_data");
          final int _cursorIndexOfType = CursorColumns.indexOf(_cursor, "type");
          final int _cursorIndexOfChannel = CursorColumns.indexOf(_cursor, "channel");
          final int _cursorIndexOfClassifierId = CursorColumns.indexOf(_cursor, "classifier_id");
          final int _cursorIndexOfClassifierName = CursorColumns.indexOf(_cursor, "classifier_name");
          final int _cursorIndexOfIsImportant = CursorColumns.indexOf(_cursor, "is_important");
          final int _cursorIndexOfMessageSentDate = CursorColumns.indexOf(_cursor, "message_sent_date");
          final int _cursorIndexOfStatusNameInternal = CursorColumns.indexOf(_cursor, "status_name_internal");
          final int _cursorIndexOfStatusDateInternal = CursorColumns.indexOf(_cursor, "status_date_internal");
          final List<MessageData> _result = new ArrayList<MessageData>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final MessageData _item;
            final int _tmpNotificationId;
            _tmpNotificationId = _cursor.getInt(_cursorIndexOfNotificationId);
            final String _tmpMessageId;
            if (_cursor.isNull(_cursorIndexOfMessageId)) {
              _tmpMessageId = null;
            } else {
              _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpSubtitle;
            if (_cursor.isNull(_cursorIndexOfSubtitle)) {
              _tmpSubtitle = null;
            } else {
              _tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle);
            }
            final String _tmpBody;
            if (_cursor.isNull(_cursorIndexOfBody)) {
              _tmpBody = null;
            } else {
              _tmpBody = _cursor.getString(_cursorIndexOfBody);
            }
            final Date _tmpMessageDate;
            // The local names start at _tmp_1 because _tmp holds the bound since value in the
            // enclosing method.
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfMessageDate)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfMessageDate);
            }
            _tmpMessageDate = DateConverter.toDate(_tmp_1);
            final boolean _tmpContentAvailable;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfContentAvailable);
            _tmpContentAvailable = _tmp_2 != 0;
            final String _tmpContent;
            if (_cursor.isNull(_cursorIndexOfContent)) {
              _tmpContent = null;
            } else {
              _tmpContent = _cursor.getString(_cursorIndexOfContent);
            }
            final String _tmpCustomData;
            if (_cursor.isNull(_cursorIndexOfCustomData)) {
              _tmpCustomData = null;
            } else {
              _tmpCustomData = _cursor.getString(_cursorIndexOfCustomData);
            }
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final int _tmpChannel;
            _tmpChannel = _cursor.getInt(_cursorIndexOfChannel);
            final String _tmpClassifierId;
            if (_cursor.isNull(_cursorIndexOfClassifierId)) {
              _tmpClassifierId = null;
            } else {
              _tmpClassifierId = _cursor.getString(_cursorIndexOfClassifierId);
            }
            final String _tmpClassifierName;
            if (_cursor.isNull(_cursorIndexOfClassifierName)) {
              _tmpClassifierName = null;
            } else {
              _tmpClassifierName = _cursor.getString(_cursorIndexOfClassifierName);
            }
            final int _tmpIsImportant;
            _tmpIsImportant = _cursor.getInt(_cursorIndexOfIsImportant);
            final Date _tmpMessageSentDate;
            final Long _tmp_3;
            if (_cursor.isNull(_cursorIndexOfMessageSentDate)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getLong(_cursorIndexOfMessageSentDate);
            }
            _tmpMessageSentDate = DateConverter.toDate(_tmp_3);
            final int _tmpStatusNameInternal;
            _tmpStatusNameInternal = _cursor.getInt(_cursorIndexOfStatusNameInternal);
            final Date _tmpStatusDateInternal;
            final Long _tmp_4;
            if (_cursor.isNull(_cursorIndexOfStatusDateInternal)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getLong(_cursorIndexOfStatusDateInternal);
            }
            _tmpStatusDateInternal = DateConverter.toDate(_tmp_4);
            // The status date goes before the status name in the constructor.
            _item = new MessageData(_tmpNotificationId,_tmpMessageId,_tmpTitle,_tmpSubtitle,_tmpBody,_tmpContent,_tmpCustomData,_tmpMessageDate,_tmpContentAvailable,_tmpType,_tmpChannel,_tmpClassifierId,_tmpClassifierName,_tmpIsImportant,_tmpMessageSentDate,_tmpStatusDateInternal,_tmpStatusNameInternal);
            _result.add(_item);
          }
          // Rows dated exactly at since are included.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Returns the pooled query when the callable is collected.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  // Flowable counterpart of observeMessagesBetween: the inclusive range from to to, newest first.
  @Override
  public Flowable<List<MessageData>> getMessagesBetween(final Date from, final Date to) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM MessageData WHERE message_date BETWEEN ? AND ? ORDER BY message_date DESC", 2);
    // For example, stored dates 10, 20 and 30 with from 10 and to 20 emit the rows at 20 and 10.
    // From 30 and to 10 emit an empty list.
    final Long _tmp = DateConverter.toLong(from);
    if (_tmp == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindLong(1, _tmp);
    }
    int _argIndex = 2;
    // The upper bound goes through the converter on its own, and a null result there alone empties
    // every emission.
    final Long _tmp_1 = DateConverter.toLong(to);
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_1);
    }
    // Both bounds stay fixed for the life of this Flowable.
    return RxRoom.createFlowable(this.database, false, new String[]{"MessageData"}, new Callable<List<MessageData>>() {
      @Override
      public List<MessageData> call() {
        final Cursor _cursor = DbQueries.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfNotificationId = CursorColumns.indexOf(_cursor, "notification_id");
          final int _cursorIndexOfMessageId = CursorColumns.indexOf(_cursor, "message_id");
          final int _cursorIndexOfTitle = CursorColumns.indexOf(_cursor, "title");
          final int _cursorIndexOfSubtitle = CursorColumns.indexOf(_cursor, "subtitle");
          final int _cursorIndexOfBody = CursorColumns.indexOf(_cursor, "body");
          final int _cursorIndexOfMessageDate = CursorColumns.indexOf(_cursor, "message_date");
          final int _cursorIndexOfContentAvailable = CursorColumns.indexOf(_cursor, "content_available");
          final int _cursorIndexOfContent = CursorColumns.indexOf(_cursor, "content");
          final int _cursorIndexOfCustomData = CursorColumns.indexOf(_cursor, "custom_data");
          final int _cursorIndexOfType = CursorColumns.indexOf(_cursor, "type");
          final int _cursorIndexOfChannel = CursorColumns.indexOf(_cursor, "channel");
          final int _cursorIndexOfClassifierId = CursorColumns.indexOf(_cursor, "classifier_id");
          final int _cursorIndexOfClassifierName = CursorColumns.indexOf(_cursor, "classifier_name");
          final int _cursorIndexOfIsImportant = CursorColumns.indexOf(_cursor, "is_important");
          final int _cursorIndexOfMessageSentDate = CursorColumns.indexOf(_cursor, "message_sent_date");
          final int _cursorIndexOfStatusNameInternal = CursorColumns.indexOf(_cursor, "status_name_internal");
          final int _cursorIndexOfStatusDateInternal = CursorColumns.indexOf(_cursor, "status_date_internal");
          // Presized to the number of rows inside the range.
          final List<MessageData> _result = new ArrayList<MessageData>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final MessageData _item;
            final int _tmpNotificationId;
            _tmpNotificationId = _cursor.getInt(_cursorIndexOfNotificationId);
            final String _tmpMessageId;
            if (_cursor.isNull(_cursorIndexOfMessageId)) {
              _tmpMessageId = null;
            } else {
              _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpSubtitle;
            if (_cursor.isNull(_cursorIndexOfSubtitle)) {
              _tmpSubtitle = null;
            } else {
              _tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle);
            }
            final String _tmpBody;
            if (_cursor.isNull(_cursorIndexOfBody)) {
              _tmpBody = null;
            } else {
              _tmpBody = _cursor.getString(_cursorIndexOfBody);
            }
            final Date _tmpMessageDate;
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfMessageDate)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfMessageDate);
            }
            _tmpMessageDate = DateConverter.toDate(_tmp_2);
            final boolean _tmpContentAvailable;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfContentAvailable);
            // A nonzero content_available maps to true.
            _tmpContentAvailable = _tmp_3 != 0;
            final String _tmpContent;
            if (_cursor.isNull(_cursorIndexOfContent)) {
              _tmpContent = null;
            } else {
              _tmpContent = _cursor.getString(_cursorIndexOfContent);
            }
            final String _tmpCustomData;
            if (_cursor.isNull(_cursorIndexOfCustomData)) {
              _tmpCustomData = null;
            } else {
              _tmpCustomData = _cursor.getString(_cursorIndexOfCustomData);
            }
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final int _tmpChannel;
            _tmpChannel = _cursor.getInt(_cursorIndexOfChannel);
            final String _tmpClassifierId;
            if (_cursor.isNull(_cursorIndexOfClassifierId)) {
              _tmpClassifierId = null;
            } else {
              _tmpClassifierId = _cursor.getString(_cursorIndexOfClassifierId);
            }
            final String _tmpClassifierName;
            if (_cursor.isNull(_cursorIndexOfClassifierName)) {
              _tmpClassifierName = null;
            } else {
              _tmpClassifierName = _cursor.getString(_cursorIndexOfClassifierName);
            }
            final int _tmpIsImportant;
            _tmpIsImportant = _cursor.getInt(_cursorIndexOfIsImportant);
            final Date _tmpMessageSentDate;
            final Long _tmp_4;
            if (_cursor.isNull(_cursorIndexOfMessageSentDate)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getLong(_cursorIndexOfMessageSentDate);
            }
            _tmpMessageSentDate = DateConverter.toDate(_tmp_4);
            final int _tmpStatusNameInternal;
            _tmpStatusNameInternal = _cursor.getInt(_cursorIndexOfStatusNameInternal);
            final Date _tmpStatusDateInternal;
            final Long _tmp_5;
            if (_cursor.isNull(_cursorIndexOfStatusDateInternal)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getLong(_cursorIndexOfStatusDateInternal);
            }
            _tmpStatusDateInternal = DateConverter.toDate(_tmp_5);
            // The arguments follow the MessageData constructor: content and custom data before the
            // date, the status date before the status name.
            _item = new MessageData(_tmpNotificationId,_tmpMessageId,_tmpTitle,_tmpSubtitle,_tmpBody,_tmpContent,_tmpCustomData,_tmpMessageDate,_tmpContentAvailable,_tmpType,_tmpChannel,_tmpClassifierId,_tmpClassifierName,_tmpIsImportant,_tmpMessageSentDate,_tmpStatusDateInternal,_tmpStatusNameInternal);
            _result.add(_item);
          }
          // Newest first, with rows at either bound included.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the two-argument query once the Flowable and its callable are no longer
      // referenced.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }
}
