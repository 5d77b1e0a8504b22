package com.alvinix.pimsecure_lib.ui.activity;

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
        this.activity.fileItems.removeAll(this.done);
        if (this.activity.fileItems != null && this.activity.fileItems.size() != 0) {
            this.activity.emptyView.setVisibility(8);
        } else {
            this.activity.emptyView.setVisibility(0);
        }
        this.activity.fileAdapter.notifyDataSetChanged();
        this.activity.updateButtons();
    }
}
