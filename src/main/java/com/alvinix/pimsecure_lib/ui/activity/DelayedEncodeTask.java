/*
 * Shows the encode result dialog. The success and failure counts are read from the activity when
 * the task runs, not when it is created.
 */
package com.alvinix.pimsecure_lib.ui.activity;

final class DelayedEncodeTask implements Runnable {
    final SecurityImageEncodeActivity activity;

    DelayedEncodeTask(final SecurityImageEncodeActivity securityimageencodeactivity) {
        this.activity = securityimageencodeactivity;
    }

    @Override
    public final void run() {
        this.activity.showResultDialog(this.activity.successCount, this.activity.failCount);
    }
}
