/*
 * Declares how extra content attached to a message is read once, read reactively, observed for
 * changes and inserted, all keyed by message id; insert simply forwards to insertExtraContent.
 */
package app.data.db;

import androidx.lifecycle.LiveData;

import ru.elletra.push.sdk.model.content.ExtraContent;

import io.reactivex.Single;

public interface ExtraContentDao {

    ExtraContent getExtraContent(String messageId);

    LiveData<ExtraContent> observeExtraContent(String messageId);

    long insertExtraContent(ExtraContent extraContent);

    Single<ExtraContent> getExtraContentRx(String messageId);

    /** {@link #insertExtraContent} under the name the content worker uses. */
    default long insert(ExtraContent extraContent) {
        return insertExtraContent(extraContent);
    }
}
