/*
 * Helpers for emptiness checks, the last element, copying and mapping that accept null where they
 * can. The check methods count null as empty, and copyOf turns null into an empty list. map needs
 * a non-null list and mapper.
 */
package utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public final class CollectionUtils
{
    public static <T> boolean isCollectionEmpty(final Collection<T> requests) {
        return requests == null || requests.isEmpty();
    }

    public static <K, V> boolean isMapEmpty(Map<K, V> headers) {
        return headers == null || headers.isEmpty();
    }

    public static <T> boolean isCollectionNotEmpty(final Collection<T> requests) {
        return !isCollectionEmpty(requests);
    }

    public static <K, V> boolean isMapNotEmpty(Map<K, V> headers) {
        return !isMapEmpty(headers);
    }

    /**
     * Walks the whole iterable, so the cost is linear. It returns null for a null or empty input
     * and also when the last element itself is null.
     */
    public static <T> T lastElement(final Iterable<? extends T> items) {
        if (items == null) {
            return null;
        }
        T last = null;
        for (T item : items) {
            last = item;
        }
        return last;
    }

    /**
     * Results keep the input order, one per item. A null list throws NullPointerException at the
     * loop.
     */
    public static <F, T> List<T> map(List<F> items, Mapper<F, T> mapper) {
        List<T> result = new ArrayList<T>();
        for (F item : items) {
            result.add(mapper.apply(item));
        }
        return result;
    }



    /**
     * Returns a new mutable ArrayList holding the same element references as the original, not
     * copies of them.
     */
    public static <T> List<T> copyOf(List<T> original) {
        List<T> copy = new ArrayList<T>();
        if (original != null) {
            copy.addAll(original);
        }
        return copy;
    }


    public interface Mapper<F, T> {
        public T apply(F from);
    }
}
