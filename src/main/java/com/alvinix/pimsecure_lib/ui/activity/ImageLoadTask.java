/*
 * Loads one image's thumbnail from ENCRYPT_DIR plus the path plus ".thumb" through the activity's
 * BitmapCache and passes the result to the UI thread. There the view gets the bitmap, or a
 * placeholder background when loading returned null.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.alvinix.pim.backup.BackupManager;
import com.alvinix.pim.backup.BitmapCache;
import com.alvinix.pimsecure_lib.R;

final class ImageLoadTask implements Runnable {
	final SecurityImageDecodeActivity activity;
	private final String path;
	private final ImageView thumbnailView;
	ImageLoadTask(SecurityImageDecodeActivity activity, String path, ImageView iv) {
		this.activity = activity;
		this.path = path;
		this.thumbnailView = iv;
	}
	@Override
	public final void run() {
		String thumbnailPath = BackupManager.ENCRYPT_DIR + path + ".thumb";
		// Runs on a worker thread: the bitmap is loaded here and the view is set on the UI thread.
		BitmapCache cache = activity.dataManager;
		// Without a cache the view is left untouched and does not even get the placeholder.
		if (cache == null) {
			return;
		}
		final Bitmap bitmap = cache.loadBitmap(thumbnailPath);
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (bitmap != null) {
					thumbnailView.setImageBitmap(bitmap);
				} else {
					thumbnailView.setBackgroundResource(R.drawable.thumb_placeholder);
				}
			}
		});
	}
}
