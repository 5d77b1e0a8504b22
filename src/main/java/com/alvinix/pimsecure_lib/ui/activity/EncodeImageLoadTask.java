/*
 * Loads one thumbnail for the image encode grid. It reads the bitmap for a key from the activity's
 * cache, then posts a UI-thread update. That update shows the bitmap, or a default thumbnail
 * background when no bitmap was found.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.alvinix.pim.backup.BitmapCache;
import com.alvinix.pimsecure_lib.R;

final class EncodeImageLoadTask implements Runnable {
    final SecurityImageEncodeActivity activity;
    private final String key;
    private final ImageView imageView;

    EncodeImageLoadTask(final SecurityImageEncodeActivity securityimageencodeactivity, final String key, final ImageView imageview) {
        this.activity = securityimageencodeactivity;
        this.key = key;
        imageView = imageview;
    }

    @Override
    public final void run() {
        // Runs on a worker thread: the bitmap is loaded here and the view is set on the UI thread.
        final BitmapCache cache = this.activity.dataManager;
        // With no cache yet, the task stops here and the view keeps whatever it showed before.
        if (cache == null) {
            return;
        }
        final Bitmap bitmap = cache.loadBitmap(this.key);
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                } else {
                    imageView.setBackgroundResource(R.drawable.default_thumbnail);
                }
            }
        });
    }
}
