package app.image;

import android.graphics.Bitmap;

/**
 * An image kept in app.cache.BitmapCache under its key.
 */
public class CachedImage {
    private final Bitmap bitmap;

    public CachedImage(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
