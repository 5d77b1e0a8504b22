/*
 * Shows the result dialog for the given mode, using the activity's doneCount and failCount as they
 * are when run executes, not when the runnable was built.
 */
package com.alvinix.pimsecure_lib.ui.activity;

final class SecurityFileDecodeUpdateRunnable implements Runnable {
    final SecurityFileDecodeActivity activity;
    private final int mode;

    SecurityFileDecodeUpdateRunnable(SecurityFileDecodeActivity act, int i) {
        this.activity = act;
        this.mode = i;
    }

    @Override
    public final void run() {
        SecurityFileDecodeActivity.showResultDialog(
        		this.activity, this.activity.doneCount, this.activity.failCount, this.mode);
    }
}
