/*
 * Finishes a batch on the image screen. It closes the progress dialog, removes the processed items
 * from images and hides the grid when none remain. It leaves selection mode once selectedCount is
 * zero.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.view.View;

import com.alvinix.pim.backup.FileBean;

import java.util.List;

final class ImageDecodeRefreshViewTask implements Runnable {
	final SecurityImageDecodeActivity activity;
	private final List<FileBean> done;

	ImageDecodeRefreshViewTask(SecurityImageDecodeActivity activity, List<FileBean> done) {
		this.activity = activity;
		this.done = done;
	}
	@Override
	public final void run() {
		activity.dialog.dismiss();
		activity.images.removeAll(done);
		if(activity.images == null || activity.images.size() == 0) {
			activity.imageGrid.setVisibility(View.GONE);
		} else {
			activity.imageGrid.setVisibility(View.VISIBLE);
		}
		if(activity.selectedCount == 0) {
			activity.selectionMode = false;
		}
		// The notify comes after the list change, so the grid redraws from the trimmed list.
		activity.imageAdapter.notifyDataSetChanged();
		activity.updateButtons();
	}
}
