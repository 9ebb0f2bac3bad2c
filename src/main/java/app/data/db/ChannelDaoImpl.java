/*
 * Writes Channel rows into the channel table through a Room insertion adapter built once in the
 * constructor and reused for every call. Each insert runs inside its own transaction, and a row
 * that conflicts with an existing one is skipped because of INSERT OR IGNORE.
 */
package app.data.db;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import ru.elletra.push.sdk.model.push.Channel;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class ChannelDaoImpl implements ChannelDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<Channel> insertionAdapter;

    public ChannelDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<Channel>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR IGNORE INTO `channel` (`name`) VALUES (?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Channel entity) {
                // Only the channelName field is stored, bound as an integer into the name column.
                statement.bindLong(1, entity.channelName);
            }
        };
    }

    @Override
    public void insertChannel(Channel channel) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(channel);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }
}
