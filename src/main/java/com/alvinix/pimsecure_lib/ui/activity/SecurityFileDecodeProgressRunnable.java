/*
 * Reports one processed FileBean to the decode progress dialog by showing its source name and
 * advancing progress by one; progressView must already exist.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import com.alvinix.pim.backup.FileBean;

final class SecurityFileDecodeProgressRunnable implements Runnable {
    final SecurityFileDecodeActivity activity;
    private final FileBean item;

    SecurityFileDecodeProgressRunnable(
    		final SecurityFileDecodeActivity activity, FileBean fileBean) {
        this.activity = activity;
        this.item = fileBean;
    }

    @Override
    public final void run() {
        this.activity.progressView.setMessage2(this.item.srcName);
        this.activity.progressView.incrementProgress();
    }
}
