package com.alvinix.pimsecure_lib.ui.activity;

final class SecurityFileDecodeFinishRunnable implements Runnable {
	
	final SecurityFileDecodeActivity activity;
    SecurityFileDecodeFinishRunnable(SecurityFileDecodeActivity act) {
        this.activity = act;
    }

    @Override
    public final void run() {
        this.activity.progressView.dismiss();
        if (this.activity.fileItems != null && this.activity.fileItems.size() != 0) {
            this.activity.emptyView.setVisibility(0);
        } else {
            this.activity.emptyView.setVisibility(8);
        }
        this.activity.fileAdapter.notifyDataSetChanged();
        this.activity.updateButtons();
    }
}
