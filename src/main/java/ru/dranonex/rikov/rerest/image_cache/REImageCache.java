package ru.dranonex.rikov.rerest.image_cache;

import android.graphics.Bitmap;
import android.util.LruCache;

import java.io.Closeable;
import java.io.IOException;

/**
 * One shared in-memory cache of bitmaps by URL, up to an eighth of the heap; the least recently
 * used bitmaps go first.
 */
public class REImageCache implements Closeable {

    private static REImageCache instance = null;

    private final LruCache<String, Bitmap> bitmaps =
            new LruCache<String, Bitmap>((int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String url, Bitmap bitmap) {
                    return bitmap.getByteCount();
                }
            };

    public static synchronized REImageCache getInstance() {
        if (instance == null) {
            instance = new REImageCache();
        }
        return instance;
    }

    /**
     * Null when the URL is not cached.
     */
    public Bitmap getBitmapByUrl(String url) {
        return bitmaps.get(url);
    }

    public void putBitmapByUrl(String url, Bitmap bitmap) {
        bitmaps.put(url, bitmap);
    }

    /**
     * Drops every cached bitmap.
     */
    @Override
    public void close() throws IOException {
        bitmaps.evictAll();
    }
}
