/*
 * Ends a decode or delete run: it closes the progress dialog, removes the processed beans from
 * fileItems, toggles the empty view, and refreshes the list and buttons.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.view.View;

import com.alvinix.pim.backup.FileBean;

import java.util.List;

final class SecurityFileDecodeFinishRunnable implements Runnable {
	
	final SecurityFileDecodeActivity activity;
	private final List<FileBean> done;
    SecurityFileDecodeFinishRunnable(SecurityFileDecodeActivity act, List<FileBean> done) {
        this.activity = act;
        this.done = done;
    }

    @Override
    public final void run() {
        this.activity.progressView.dismiss();
        // removeAll matches by equals, so only beans in done leave the list, and the rest keep
        // their checked state.
        this.activity.fileItems.removeAll(this.done);
        if (this.activity.fileItems != null && this.activity.fileItems.size() != 0) {
            this.activity.emptyView.setVisibility(View.GONE);
        } else {
            this.activity.emptyView.setVisibility(View.VISIBLE);
        }
        this.activity.fileAdapter.notifyDataSetChanged();
        this.activity.updateButtons();
    }
}
