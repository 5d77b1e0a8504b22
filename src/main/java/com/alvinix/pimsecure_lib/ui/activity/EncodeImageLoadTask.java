package com.alvinix.pimsecure_lib.ui.activity;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.alvinix.pimsecure_lib.R;

/**
 * Shows the bitmap dataManager returns for key; when that is null, the default thumbnail is set as
 * the background instead.
 */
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
        final Bitmap bitmap = this.activity.dataManager.loadBitmap(this.key);
        if (bitmap != null) {
            this.imageView.setImageBitmap(bitmap);
        } else {
            this.imageView.setBackgroundResource(R.drawable.default_thumbnail);
        }
    }
}
