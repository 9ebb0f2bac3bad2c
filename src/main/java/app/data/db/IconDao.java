package app.data.db;

import ru.elletra.push.sdk.model.push.Icon;

import io.reactivex.Single;

/**
 * Icon rows by message id: a blocking get, a one-shot reactive get, and an insert.
 */
public interface IconDao {

    Icon getIcon(String messageId);

    long insertIcon(Icon icon);

    Single<Icon> getIconRx(String messageId);

    /** {@link #insertIcon} under the name the icon worker uses. */
    default long insert(Icon icon) {
        return insertIcon(icon);
    }
}
