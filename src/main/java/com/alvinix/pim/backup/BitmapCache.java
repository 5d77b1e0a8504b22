/*
 * Caches decoded bitmaps under string keys, limited by their total bytes, which BitmapLruCache
 * measures per entry. loadBitmap checks the cache first, and on a miss decodes the key as a file
 * path and stores the result through addBitmap.
 */
package com.alvinix.pim.backup;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.alvinix.pim.util.BitmapUtils;

public final class BitmapCache {
    /**
     * The default budget is one eighth of the heap limit in bytes; a 64 MiB heap gives 8388608.
     */
    private final int maxSize = (int) (Runtime.getRuntime().maxMemory() / 8);
    private LruCache<String, Bitmap> cache;

    public BitmapCache() {
        createCache(maxSize);
    }

    public BitmapCache(int newSize) {
        int size = newSize;
        // 以请求大小与默认大小比较，超出范围时使用默认大小
        if (size <= maxSize / 10 || size > maxSize * 10) size = maxSize;
        createCache(size);
    }

    private void createCache(int size) {
        cache = new BitmapLruCache(this, size);
    }

    public final void addBitmap(String key, Bitmap bitmap) {
        // addBitmap never replaces an existing entry, and the lookup also marks that entry as most
        // recently used.
        if (key != null && bitmap != null && getBitmap(key) == null) cache.put(key, bitmap);
    }

    public final Bitmap getBitmap(String key) {
        return cache.get(key);
    }

    public final Bitmap loadBitmap(String key) {
        Bitmap bitmap = getBitmap(key);
        if (bitmap == null) {
            try {
                bitmap = BitmapUtils.decodeFile(key);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (bitmap != null) {
                addBitmap(key, bitmap);
            } else {
                // A failed decode is not cached, so the next call for the same key tries again.
                System.out.println("Error Image:" + key);
            }
        }
        return bitmap;
    }

    public final void clear() {
        if (cache != null) cache.evictAll();
    }
}
