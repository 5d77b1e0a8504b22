package com.alvinix.pimsecure_lib.ui.activity;

/**
 * Closes the progress dialog. It hides the grid (GONE) when no images remain and shows it
 * otherwise, then refreshes the adapter and buttons.
 */
final class FinishEncodeTask implements Runnable {
    final SecurityImageEncodeActivity activity;

    FinishEncodeTask(final SecurityImageEncodeActivity securityimageencodeactivity) {
        this.activity = securityimageencodeactivity;
    }

    @Override
    public final void run() {
        this.activity.dialog.dismiss();
        if (this.activity.images == null || this.activity.images.size() == 0) {
            this.activity.imageGrid.setVisibility(8);
        } else {
            this.activity.imageGrid.setVisibility(0);
        }
        this.activity.imageAdapter.notifyDataSetChanged();
        this.activity.updateButton();
    }
}
