/*
 * Thread body started by the decode button that runs processSelectedFiles on the listener's
 * activity in mode 0.
 */
package com.alvinix.pimsecure_lib.ui.activity;

final class SecurityFileDecodeStartRunnable implements Runnable {
    final SecurityFileDecodeClickListener owner;
    SecurityFileDecodeStartRunnable(SecurityFileDecodeClickListener listener) {
        this.owner = listener;
    }
    @Override
    public final void run() {
        SecurityFileDecodeActivity.processSelectedFiles(this.owner.activity, 0);
    }
}
