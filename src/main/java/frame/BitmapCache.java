/*
 * Keeps decoded bitmaps in an LRU cache sized in kilobytes and serves as Volley's ImageLoader
 * cache, passing its get and put calls straight through.
 */
package frame;

import android.graphics.Bitmap;
import android.util.LruCache;

public class BitmapCache extends LruCache<String, Bitmap> implements com.android.volley.toolbox.ImageLoader.ImageCache {

    public static int defaultCacheSize() {
        // Max heap in KB, one eighth of it as budget: a 256 MB heap gives 262144 KB and a 32768 KB
        // cache.
        final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        return maxMemory / 8;
    }

    @Override
    protected int sizeOf(String key, Bitmap bitmap) {
        // Kilobytes, the same unit as maxSize, so entries and the budget compare directly.
        return (bitmap.getRowBytes() * bitmap.getHeight()) / 1024;
    }

    public BitmapCache() {
        this(defaultCacheSize());
    }

    public BitmapCache(int maxSize) {
        super(maxSize);
    }

    @Override
    public Bitmap getBitmap(String key) {
        return get(key);
    }

    @Override
    public void putBitmap(String key, Bitmap bitmap) {
        put(key, bitmap);
    }

}
