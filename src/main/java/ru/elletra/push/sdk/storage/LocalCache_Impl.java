/*
 * Defines and manages an SQLite database for push messages: seven tables holding messages, their
 * channel, extra content, icon, attributes and status history, plus the MessageData view that
 * joins each message with its newest status. createOpenHelper supplies callbacks that build, drop,
 * open and check the schema against the expected layout. createInvalidationTracker tells observers
 * which tables feed the view, and clearAllTables empties every table in one transaction. Each DAO
 * accessor creates its implementation once, on first call, and then returns that same instance.
 */
package ru.elletra.push.sdk.storage;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.room.util.ViewInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.data.db.ChannelDao;
import app.data.db.ChannelDaoImpl;
import app.data.db.ExtraContentDao;
import app.data.db.ExtraContentDaoImpl;
import app.data.db.IconDao;
import app.data.db.IconDaoImpl;
import app.data.db.MessageAttributesDao;
import app.data.db.MessageAttributesDaoImpl;
import app.data.db.MessageDao;
import app.data.db.MessageDaoImpl;
import app.data.db.MessageStatusDao;
import app.data.db.MessageStatusDaoImpl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Concrete database class: the schema, the open callbacks, the invalidation setup and the lazily
 * built DAOs for the parent LocalCache type.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class LocalCache_Impl extends LocalCache {
  // Each DAO field starts null and is set once by its accessor below. It is volatile so that a
  // thread reading it outside the lock sees a fully built instance.
  public volatile MessageDao messageDao;

  public volatile MessageStatusDao messageStatusDao;

  public volatile ChannelDao channelDao;

  public volatile ExtraContentDao extraContentDao;

  public volatile IconDao iconDao;

  public volatile MessageAttributesDao messageAttributesDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The delegate is given schema version 31. After the callbacks come two hash strings, which
    // the open helper compares with the value stored in room_master_table to decide whether the
    // on-disk schema matches.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(31) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // notification_id is the autoincrement row key, while message_id is the identifier that
        // the child tables reference. Inserting a channel value with no matching row in channel
        // fails once foreign keys are enabled in onOpen.
        db.execSQL("CREATE TABLE IF NOT EXISTS `messages` (`notification_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `message_id` TEXT NOT NULL, `title` TEXT, `subtitle` TEXT, `body` TEXT, `message_date` INTEGER, `content_available` INTEGER NOT NULL, `content` TEXT, `custom_data` TEXT, `type` INTEGER NOT NULL, `channel` INTEGER NOT NULL, FOREIGN KEY(`channel`) REFERENCES `channel`(`name`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        // SQLite requires the parent column of a foreign key to be a primary key or to have a
        // unique index. This index lets extra_content, icon, message_attributes and message_status
        // reference messages.message_id, and it also rejects duplicate message ids.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_messages_message_id` ON `messages` (`message_id`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_messages_channel` ON `messages` (`channel`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `channel` (`name` INTEGER NOT NULL, PRIMARY KEY(`name`))");
        // message_id is both the key and the link to messages, so each message has at most one
        // extra content row. Deleting a message, or changing its message_id, cascades to this row.
        db.execSQL("CREATE TABLE IF NOT EXISTS `extra_content` (`message_id` TEXT NOT NULL, `mime_type` TEXT, `value` TEXT, PRIMARY KEY(`message_id`), FOREIGN KEY(`message_id`) REFERENCES `messages`(`message_id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_extra_content_message_id` ON `extra_content` (`message_id`)");
        // Same pattern as extra_content: at most one icon row per message, removed or re-keyed
        // along with the message.
        db.execSQL("CREATE TABLE IF NOT EXISTS `icon` (`message_id` TEXT NOT NULL, `url` TEXT, `value` TEXT, PRIMARY KEY(`message_id`), FOREIGN KEY(`message_id`) REFERENCES `messages`(`message_id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_icon_message_id` ON `icon` (`message_id`)");
        // is_important is NOT NULL, while the classifier fields and message_sent_date may be null.
        // Rows cascade with their message.
        db.execSQL("CREATE TABLE IF NOT EXISTS `message_attributes` (`message_id` TEXT NOT NULL, `classifier_id` TEXT, `classifier_name` TEXT, `is_important` INTEGER NOT NULL, `message_sent_date` INTEGER, PRIMARY KEY(`message_id`), FOREIGN KEY(`message_id`) REFERENCES `messages`(`message_id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_message_attributes_message_id` ON `message_attributes` (`message_id`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `status` (`name` INTEGER NOT NULL, PRIMARY KEY(`name`))");
        // The composite key (message_id, status_name_internal) allows one row per status value per
        // message, so a message can build up a history of statuses. status_name_internal must
        // exist in status, and that row must be inserted first, while message rows cascade here.
        db.execSQL("CREATE TABLE IF NOT EXISTS `message_status` (`message_id` TEXT NOT NULL, `is_sent` INTEGER NOT NULL DEFAULT false, `status_date_internal` INTEGER, `status_name_internal` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`message_id`, `status_name_internal`), FOREIGN KEY(`status_name_internal`) REFERENCES `status`(`name`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`message_id`) REFERENCES `messages`(`message_id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_message_status_status_name_internal` ON `message_status` (`status_name_internal`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_message_status_message_id` ON `message_status` (`message_id`)");
        // For each message, the subquery finds the newest status date, and the outer WHERE keeps
        // only the status row carrying that date. Example: rows (status 0, date 100) and (status
        // 1, date 200) give 200, so only status 1 appears. The INNER JOIN drops messages with no
        // status rows at all. The LEFT JOIN keeps messages that have no attributes, with nulls in
        // those columns. If two rows share the newest date, the message appears twice. A null date
        // never equals anything, so such a row is dropped.
        db.execSQL("CREATE VIEW `MessageData` AS SELECT m.*, c.classifier_id, c.classifier_name, c.is_important, c.message_sent_date, s.status_name_internal, s.status_date_internal FROM messages m LEFT JOIN message_attributes c ON m.message_id = c.message_id INNER JOIN message_status s ON m.message_id = s.message_id WHERE status_date_internal = (SELECT s2.status_date_internal FROM message_status s2 WHERE s.message_id = s2.message_id ORDER BY status_date_internal DESC LIMIT 1) ORDER BY message_date DESC");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the identity hash in the single row with fixed id 42, which later opens read back
        // to detect schema changes.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '93760730fa544cf6bcbc7148b394a2fc')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        // Runs during destructive migration, so every row is lost.
        db.execSQL("DROP TABLE IF EXISTS `messages`");
        db.execSQL("DROP TABLE IF EXISTS `channel`");
        db.execSQL("DROP TABLE IF EXISTS `extra_content`");
        db.execSQL("DROP TABLE IF EXISTS `icon`");
        db.execSQL("DROP TABLE IF EXISTS `message_attributes`");
        db.execSQL("DROP TABLE IF EXISTS `status`");
        db.execSQL("DROP TABLE IF EXISTS `message_status`");
        db.execSQL("DROP VIEW IF EXISTS `MessageData`");
        // Registered callbacks are told only after all tables and the view have been dropped.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        // The tables already exist by the time this runs, so callbacks can insert seed rows such
        // as status or channel values.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // Keeps the open connection as the database's handle, before callbacks run and might use
        // it.
        mDatabase = db;
        db.execSQL("PRAGMA foreign_keys = ON");
        // Prepares change tracking on this connection, so that observers registered through
        // createInvalidationTracker are notified of writes.
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        // Removes full-text-search sync triggers before migration steps run.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsMessages = new HashMap<String, TableInfo.Column>(11);
        // Column arguments are name, declared type, not-null flag, primary-key position (0 when
        // not part of the key) and default value. Every value must match what the CREATE
        // statements above produce.
        _columnsMessages.put("notification_id", new TableInfo.Column("notification_id", "INTEGER", true, 1, null, 1));
        _columnsMessages.put("message_id", new TableInfo.Column("message_id", "TEXT", true, 0, null, 1));
        _columnsMessages.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsMessages.put("subtitle", new TableInfo.Column("subtitle", "TEXT", false, 0, null, 1));
        _columnsMessages.put("body", new TableInfo.Column("body", "TEXT", false, 0, null, 1));
        _columnsMessages.put("message_date", new TableInfo.Column("message_date", "INTEGER", false, 0, null, 1));
        _columnsMessages.put("content_available", new TableInfo.Column("content_available", "INTEGER", true, 0, null, 1));
        _columnsMessages.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, 1));
        _columnsMessages.put("custom_data", new TableInfo.Column("custom_data", "TEXT", false, 0, null, 1));
        _columnsMessages.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
        _columnsMessages.put("channel", new TableInfo.Column("channel", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMessages = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysMessages.add(new TableInfo.ForeignKey("channel", "NO ACTION", "NO ACTION", Arrays.asList("channel"), Arrays.asList("name")));
        final HashSet<TableInfo.Index> _indicesMessages = new HashSet<TableInfo.Index>(2);
        _indicesMessages.add(new TableInfo.Index("index_messages_message_id", true, Arrays.asList("message_id")));
        _indicesMessages.add(new TableInfo.Index("index_messages_channel", false, Arrays.asList("channel")));
        final TableInfo _infoMessages = new TableInfo("messages", _columnsMessages, _foreignKeysMessages, _indicesMessages);
        // Reads the real columns, foreign keys and indices from the open database so they can be
        // compared with the expected description as a whole.
        final TableInfo _existingMessages = TableInfo.read(db, "messages");
        if (!_infoMessages.equals(_existingMessages)) {
          // The failure text shows both the expected and the found descriptions, which is the main
          // clue when a migration leaves a table in a different shape.
          return new RoomOpenHelper.ValidationResult(false, "messages(ru.elletra.push.sdk.model.push.Message).\n"
                  + " Expected:\n" + _infoMessages + "\n"
                  + " Found:\n" + _existingMessages);
        }
        final HashMap<String, TableInfo.Column> _columnsChannel = new HashMap<String, TableInfo.Column>(1);
        // A single integer column is the whole primary key, so each channel value can be stored
        // once.
        _columnsChannel.put("name", new TableInfo.Column("name", "INTEGER", true, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChannel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChannel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChannel = new TableInfo("channel", _columnsChannel, _foreignKeysChannel, _indicesChannel);
        final TableInfo _existingChannel = TableInfo.read(db, "channel");
        if (!_infoChannel.equals(_existingChannel)) {
          return new RoomOpenHelper.ValidationResult(false, "channel(ru.elletra.push.sdk.model.push.Channel).\n"
                  + " Expected:\n" + _infoChannel + "\n"
                  + " Found:\n" + _existingChannel);
        }
        final HashMap<String, TableInfo.Column> _columnsExtraContent = new HashMap<String, TableInfo.Column>(3);
        _columnsExtraContent.put("message_id", new TableInfo.Column("message_id", "TEXT", true, 1, null, 1));
        _columnsExtraContent.put("mime_type", new TableInfo.Column("mime_type", "TEXT", false, 0, null, 1));
        _columnsExtraContent.put("value", new TableInfo.Column("value", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysExtraContent = new HashSet<TableInfo.ForeignKey>(1);
        // Both the update and the delete actions must read CASCADE to match the table definition.
        _foreignKeysExtraContent.add(new TableInfo.ForeignKey("messages", "CASCADE", "CASCADE", Arrays.asList("message_id"), Arrays.asList("message_id")));
        final HashSet<TableInfo.Index> _indicesExtraContent = new HashSet<TableInfo.Index>(1);
        _indicesExtraContent.add(new TableInfo.Index("index_extra_content_message_id", true, Arrays.asList("message_id")));
        final TableInfo _infoExtraContent = new TableInfo("extra_content", _columnsExtraContent, _foreignKeysExtraContent, _indicesExtraContent);
        final TableInfo _existingExtraContent = TableInfo.read(db, "extra_content");
        if (!_infoExtraContent.equals(_existingExtraContent)) {
          return new RoomOpenHelper.ValidationResult(false, "extra_content(ru.elletra.push.sdk.model.content.ExtraContent).\n"
                  + " Expected:\n" + _infoExtraContent + "\n"
                  + " Found:\n" + _existingExtraContent);
        }
        final HashMap<String, TableInfo.Column> _columnsIcon = new HashMap<String, TableInfo.Column>(3);
        _columnsIcon.put("message_id", new TableInfo.Column("message_id", "TEXT", true, 1, null, 1));
        _columnsIcon.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, 1));
        _columnsIcon.put("value", new TableInfo.Column("value", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysIcon = new HashSet<TableInfo.ForeignKey>(1);
        // The icon foreign key is checked with the same cascading actions as extra_content.
        _foreignKeysIcon.add(new TableInfo.ForeignKey("messages", "CASCADE", "CASCADE", Arrays.asList("message_id"), Arrays.asList("message_id")));
        final HashSet<TableInfo.Index> _indicesIcon = new HashSet<TableInfo.Index>(1);
        _indicesIcon.add(new TableInfo.Index("index_icon_message_id", true, Arrays.asList("message_id")));
        final TableInfo _infoIcon = new TableInfo("icon", _columnsIcon, _foreignKeysIcon, _indicesIcon);
        final TableInfo _existingIcon = TableInfo.read(db, "icon");
        if (!_infoIcon.equals(_existingIcon)) {
          return new RoomOpenHelper.ValidationResult(false, "icon(ru.elletra.push.sdk.model.push.Icon).\n"
                  + " Expected:\n" + _infoIcon + "\n"
                  + " Found:\n" + _existingIcon);
        }
        final HashMap<String, TableInfo.Column> _columnsMessageAttributes = new HashMap<String, TableInfo.Column>(5);
        _columnsMessageAttributes.put("message_id", new TableInfo.Column("message_id", "TEXT", true, 1, null, 1));
        _columnsMessageAttributes.put("classifier_id", new TableInfo.Column("classifier_id", "TEXT", false, 0, null, 1));
        _columnsMessageAttributes.put("classifier_name", new TableInfo.Column("classifier_name", "TEXT", false, 0, null, 1));
        // is_important is the only NOT NULL column here besides the key, matching its declaration.
        _columnsMessageAttributes.put("is_important", new TableInfo.Column("is_important", "INTEGER", true, 0, null, 1));
        _columnsMessageAttributes.put("message_sent_date", new TableInfo.Column("message_sent_date", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMessageAttributes = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysMessageAttributes.add(new TableInfo.ForeignKey("messages", "CASCADE", "CASCADE", Arrays.asList("message_id"), Arrays.asList("message_id")));
        final HashSet<TableInfo.Index> _indicesMessageAttributes = new HashSet<TableInfo.Index>(1);
        _indicesMessageAttributes.add(new TableInfo.Index("index_message_attributes_message_id", true, Arrays.asList("message_id")));
        final TableInfo _infoMessageAttributes = new TableInfo("message_attributes", _columnsMessageAttributes, _foreignKeysMessageAttributes, _indicesMessageAttributes);
        final TableInfo _existingMessageAttributes = TableInfo.read(db, "message_attributes");
        if (!_infoMessageAttributes.equals(_existingMessageAttributes)) {
          return new RoomOpenHelper.ValidationResult(false, "message_attributes(ru.elletra.push.sdk.model.push.MessageAttributes).\n"
                  + " Expected:\n" + _infoMessageAttributes + "\n"
                  + " Found:\n" + _existingMessageAttributes);
        }
        final HashMap<String, TableInfo.Column> _columnsStatus = new HashMap<String, TableInfo.Column>(1);
        // Same single-column shape as channel, holding the status values that message_status
        // refers to.
        _columnsStatus.put("name", new TableInfo.Column("name", "INTEGER", true, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStatus = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStatus = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStatus = new TableInfo("status", _columnsStatus, _foreignKeysStatus, _indicesStatus);
        final TableInfo _existingStatus = TableInfo.read(db, "status");
        if (!_infoStatus.equals(_existingStatus)) {
          return new RoomOpenHelper.ValidationResult(false, "status(ru.elletra.push.sdk.model.status.Status).\n"
                  + " Expected:\n" + _infoStatus + "\n"
                  + " Found:\n" + _existingStatus);
        }
        final HashMap<String, TableInfo.Column> _columnsMessageStatus = new HashMap<String, TableInfo.Column>(4);
        _columnsMessageStatus.put("message_id", new TableInfo.Column("message_id", "TEXT", true, 1, null, 1));
        // The default is compared as the text written in the CREATE statement. Changing either
        // side alone makes validation fail.
        _columnsMessageStatus.put("is_sent", new TableInfo.Column("is_sent", "INTEGER", true, 0, "false", 1));
        _columnsMessageStatus.put("status_date_internal", new TableInfo.Column("status_date_internal", "INTEGER", false, 0, null, 1));
        // Position 2 marks this as the second column of the composite key, after message_id. Its
        // default of 0 must also match.
        _columnsMessageStatus.put("status_name_internal", new TableInfo.Column("status_name_internal", "INTEGER", true, 2, "0", 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMessageStatus = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysMessageStatus.add(new TableInfo.ForeignKey("status", "NO ACTION", "NO ACTION", Arrays.asList("status_name_internal"), Arrays.asList("name")));
        _foreignKeysMessageStatus.add(new TableInfo.ForeignKey("messages", "CASCADE", "CASCADE", Arrays.asList("message_id"), Arrays.asList("message_id")));
        final HashSet<TableInfo.Index> _indicesMessageStatus = new HashSet<TableInfo.Index>(2);
        _indicesMessageStatus.add(new TableInfo.Index("index_message_status_status_name_internal", false, Arrays.asList("status_name_internal")));
        _indicesMessageStatus.add(new TableInfo.Index("index_message_status_message_id", false, Arrays.asList("message_id")));
        final TableInfo _infoMessageStatus = new TableInfo("message_status", _columnsMessageStatus, _foreignKeysMessageStatus, _indicesMessageStatus);
        final TableInfo _existingMessageStatus = TableInfo.read(db, "message_status");
        if (!_infoMessageStatus.equals(_existingMessageStatus)) {
          return new RoomOpenHelper.ValidationResult(false, "message_status(ru.elletra.push.sdk.model.status.MessageStatus).\n"
                  + " Expected:\n" + _infoMessageStatus + "\n"
                  + " Found:\n" + _existingMessageStatus);
        }
        // The view is checked by its SQL text, so this string has to stay identical to the CREATE
        // VIEW statement in createAllTables.
        final ViewInfo _infoMessageData = new ViewInfo("MessageData", "CREATE VIEW `MessageData` AS SELECT m.*, c.classifier_id, c.classifier_name, c.is_important, c.message_sent_date, s.status_name_internal, s.status_date_internal FROM messages m LEFT JOIN message_attributes c ON m.message_id = c.message_id INNER JOIN message_status s ON m.message_id = s.message_id WHERE status_date_internal = (SELECT s2.status_date_internal FROM message_status s2 WHERE s.message_id = s2.message_id ORDER BY status_date_internal DESC LIMIT 1) ORDER BY message_date DESC");
        final ViewInfo _existingMessageData = ViewInfo.read(db, "MessageData");
        if (!_infoMessageData.equals(_existingMessageData)) {
          return new RoomOpenHelper.ValidationResult(false, "MessageData(ru.elletra.push.sdk.model.push.MessageData).\n"
                  + " Expected:\n" + _infoMessageData + "\n"
                  + " Found:\n" + _existingMessageData);
        }
        // Every table and the view matched, so the database can be opened.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "93760730fa544cf6bcbc7148b394a2fc", "8c022c575b3ea25b126176f7ec80e664");
    // The file name and factory come from the caller's configuration, and the open callback built
    // above handles create, upgrade and open events.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // The shadow-table map is empty, so no table is tracked as a shadow of another.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(1);
    // Tables the MessageData view reads from
    HashSet<String> _tables3 = new HashSet<String>(3);
    _tables3.add("messages");
    _tables3.add("message_attributes");
    _tables3.add("message_status");
    // The key is the view name in lowercase. A change to any of the three tables marks the view as
    // changed for its observers.
    _viewTables.put("messagedata", _tables3);
    // All seven tables are tracked, including those the view does not read.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "messages","channel","extra_content","icon","message_attributes","status","message_status");
  }

  @Override
  public void clearAllTables() {
    // Fails when called on the main thread, because the deletes and VACUUM can take a long time.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Defers foreign key checks to commit time, so the deletes can run in any order without
      // failing partway even though rows still reference each other.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      // Deleting messages also cascades to extra_content, icon, message_attributes and
      // message_status, so the later deletes on those tables find little or nothing.
      _db.execSQL("DELETE FROM `messages`");
      _db.execSQL("DELETE FROM `channel`");
      _db.execSQL("DELETE FROM `extra_content`");
      _db.execSQL("DELETE FROM `icon`");
      _db.execSQL("DELETE FROM `message_attributes`");
      _db.execSQL("DELETE FROM `message_status`");
      // status is emptied after message_status, so no remaining status row references a deleted
      // value.
      _db.execSQL("DELETE FROM `status`");
      super.setTransactionSuccessful();
    } finally {
      // Runs even if a delete throws. Without setTransactionSuccessful having run, the transaction
      // is rolled back.
      super.endTransaction();
      // A full checkpoint writes the write-ahead log back into the main file before it is
      // compacted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when clearAllTables was called
      // within an outer one.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Maps each DAO interface to the type converters it needs. Every list here is empty, so none of
  // the six DAOs needs one.
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(MessageDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(MessageStatusDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(ChannelDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(ExtraContentDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(IconDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(MessageAttributesDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  public MessageDao messageDao() {
    if (messageDao != null) {
      return messageDao;
    } else {
      // All six accessors lock on this database object, so building one DAO briefly blocks the
      // others from being built.
      synchronized(this) {
        if(messageDao == null) {
          messageDao = new MessageDaoImpl(this);
        }
        return messageDao;
      }
    }
  }

  @Override
  public MessageStatusDao statusDao() {
    if (messageStatusDao != null) {
      return messageStatusDao;
    } else {
      synchronized(this) {
        if(messageStatusDao == null) {
          messageStatusDao = new MessageStatusDaoImpl(this);
        }
        return messageStatusDao;
      }
    }
  }

  @Override
  public ChannelDao pushDao() {
    if (channelDao != null) {
      return channelDao;
    } else {
      synchronized(this) {
        if(channelDao == null) {
          channelDao = new ChannelDaoImpl(this);
        }
        return channelDao;
      }
    }
  }

  @Override
  public ExtraContentDao extraContentDao() {
    if (extraContentDao != null) {
      return extraContentDao;
    } else {
      synchronized(this) {
        if(extraContentDao == null) {
          extraContentDao = new ExtraContentDaoImpl(this);
        }
        return extraContentDao;
      }
    }
  }

  @Override
  public IconDao iconDao() {
    if (iconDao != null) {
      return iconDao;
    } else {
      synchronized(this) {
        if(iconDao == null) {
          iconDao = new IconDaoImpl(this);
        }
        return iconDao;
      }
    }
  }

  @Override
  public MessageAttributesDao attributeDao() {
    if (messageAttributesDao != null) {
      return messageAttributesDao;
    } else {
      synchronized(this) {
        if(messageAttributesDao == null) {
          messageAttributesDao = new MessageAttributesDaoImpl(this);
        }
        return messageAttributesDao;
      }
    }
  }
}
