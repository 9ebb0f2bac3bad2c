/*
 * Keeps decoded images in one shared LRU cache keyed by string. The cache is bounded by the total
 * bitmap bytes of its entries, not by how many entries it holds. Callers reach it through
 * getInstance(); get returns null for a null key, and put ignores a null key.
 */
package app.cache;

import app.image.CachedImage;

import androidx.collection.LruCache;

public class BitmapCache {

    private final static BitmapCache INSTANCE = new BitmapCache();

    /**
     * Max size: 10 * 1024 * 1024 = 10,485,760 bytes of bitmap data; sizeOf counts each entry's bytes.
     */
    private final LruCache<String, CachedImage> cache = new LruCache<String, CachedImage>(10 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, CachedImage value) {
            return value.getBitmap().getByteCount();
        }
    };

    /**
     * Package-private, so code outside app.cache uses the shared INSTANCE.
     */
    BitmapCache() {
    }

    public static BitmapCache getInstance() {
        return INSTANCE;
    }

    public CachedImage get(String key) {
        if (key == null)
            return null;

        return cache.get(key);
    }

    public void put(String key, CachedImage val) {
        if (key == null)
            return;

        cache.put(key, val);
    }

}
