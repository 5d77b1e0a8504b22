package com.alvinix.pimsecure_lib.ui.activity;

import android.view.View;

final class ImageDecodeRefreshViewTask implements Runnable {
	final SecurityImageDecodeActivity activity;
	ImageDecodeRefreshViewTask(SecurityImageDecodeActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void run() {
		activity.dialog.dismiss();
		// The grid is hidden when no images are left.
		if(activity.images == null || activity.images.size() == 0) {
			activity.imageGrid.setVisibility(View.GONE);
		} else {
			activity.imageGrid.setVisibility(View.VISIBLE);
		}
		// Selection mode ends once nothing is selected.
		if(activity.selectedCount == 0) {
			activity.selectionMode = false;
		}
		activity.imageAdapter.notifyDataSetChanged();
		activity.updateButtons();
	}
}
