/*
 * Positive action of the delete dialog. It starts a new thread running
 * SecurityFileDecodeRefreshRunnable, which calls processSelectedFiles in mode 1.
 */
package com.alvinix.pimsecure_lib.ui.activity;

final class SecurityFileDecodeConfirmRunnable implements Runnable {
    final SecurityFileDecodeClickListener owner;
    SecurityFileDecodeConfirmRunnable(SecurityFileDecodeClickListener listener) {
        this.owner = listener;
    }
    @Override
    public final void run() {
        new Thread(new SecurityFileDecodeRefreshRunnable(this)).start();
    }
}
