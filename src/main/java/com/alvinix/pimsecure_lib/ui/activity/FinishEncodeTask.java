/*
 * Wraps up an encode run on the image grid. It closes the progress dialog and removes the finished
 * items from the image list. It hides the grid when nothing is left, then refreshes the adapter
 * and the button.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.view.View;

import com.alvinix.pim.backup.FileBean;

import java.util.List;

final class FinishEncodeTask implements Runnable {
    final SecurityImageEncodeActivity activity;

    private final List<FileBean> done;

    FinishEncodeTask(final SecurityImageEncodeActivity securityimageencodeactivity, List<FileBean> done) {
        this.activity = securityimageencodeactivity;
        this.done = done;
    }

    @Override
    public final void run() {
        this.activity.dialog.dismiss();
        // List.removeAll matches items by equals. For example, 5 images minus 5 done leaves an
        // empty list, so the grid becomes GONE.
        this.activity.images.removeAll(this.done);
        if (this.activity.images == null || this.activity.images.size() == 0) {
            this.activity.imageGrid.setVisibility(View.GONE);
        } else {
            this.activity.imageGrid.setVisibility(View.VISIBLE);
        }
        this.activity.imageAdapter.notifyDataSetChanged();
        this.activity.updateButton();
    }
}
