/*
 * Negative action of the delete confirmation; run does nothing, so dismissing the dialog deletes
 * nothing.
 */
package com.alvinix.pimsecure_lib.ui.activity;

final class SecurityFileDecodeEmptyRunnable implements Runnable {
    final SecurityFileDecodeClickListener owner;
    SecurityFileDecodeEmptyRunnable(SecurityFileDecodeClickListener listener) {
        this.owner = listener;
    }
    @Override
    public final void run() {
    }
}
