/*
 * Stores tag rows for work specs. Helpers.insertAll gives implementations a loop that wraps each
 * tag in a WorkTag carrying the shared id and passes it to insert.
 */
package app.work.db;

import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

public interface WorkTagDao {
    final class Helpers {
        /**
         * A set holds each tag once, so a single call never inserts the same tag twice, and an
         * empty set inserts nothing.
         */
        public static void insertAll(WorkTagDao workTagDao, String id, Set<String> tags) {
            Intrinsics.checkNotNullParameter(id, "id");
            Intrinsics.checkNotNullParameter(tags, "tags");
            Iterator<String> it = tags.iterator();
            while (it.hasNext()) {
                workTagDao.insert(new WorkTag(it.next(), id));
            }
        }
    }

    List<String> b(String value);

    void insert(WorkTag workTag);

    void insertAll(String id, Set<String> tags);
}
