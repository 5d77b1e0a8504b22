package com.alvinix.pimsecure_lib.ui.activity;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.alvinix.pim.backup.BackupManager;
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
		// The thumbnail path is ENCRYPT_DIR, then the image name, then ".thumb".
		String thumbnailPath = BackupManager.ENCRYPT_DIR + path + ".thumb";
		Bitmap bitmap = activity.dataManager.loadBitmap(thumbnailPath);
		// Without a thumbnail, the placeholder is set as the background.
		if (bitmap != null) {
			thumbnailView.setImageBitmap(bitmap);
		} else {
			thumbnailView.setBackgroundResource(R.drawable.thumb_placeholder);
		}
	}
}
