/*
 * Reports progress for one encoded image. It shows the item's source name as the progress dialog's
 * second message and advances the progress by one step.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import com.alvinix.pim.backup.FileBean;

final class EncodeItemTask implements Runnable {
    final SecurityImageEncodeActivity activity;
    private final FileBean item;

    EncodeItemTask(final SecurityImageEncodeActivity securityimageencodeactivity, final FileBean fileBean) {
        this.activity = securityimageencodeactivity;
        this.item = fileBean;
    }

    @Override
    public final void run() {
        this.activity.dialog.setMessage2(this.item.srcName);
        this.activity.dialog.incrementProgress();
    }
}
