/*
 * Declares the single write operation for storing a push channel row.
 */
package app.data.db;

import ru.elletra.push.sdk.model.push.Channel;

public interface ChannelDao {

    void insertChannel(Channel channel);
}
