/*
 * Sizes each cached bitmap by its pixel bytes, rowBytes times height, so the LruCache limit counts
 * bytes; a 100x100 ARGB_8888 bitmap counts 40000.
 */
package com.alvinix.pim.backup;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

final class BitmapLruCache extends LruCache<String, Bitmap> {

    final BitmapCache owner;

    BitmapLruCache(BitmapCache bc, int size) {
        super(size);
        owner = bc;
    }

    @Override
    protected final int sizeOf(String key, Bitmap value) {
        return value.getRowBytes() * value.getHeight();
    }
}
