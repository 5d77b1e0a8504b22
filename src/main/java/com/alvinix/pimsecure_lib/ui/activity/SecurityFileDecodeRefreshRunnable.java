/*
 * Thread body started by the delete confirmation. It reaches the activity through two owner links
 * and runs processSelectedFiles in mode 1.
 */
package com.alvinix.pimsecure_lib.ui.activity;

final class SecurityFileDecodeRefreshRunnable implements Runnable {
	
	final SecurityFileDecodeConfirmRunnable owner;

    SecurityFileDecodeRefreshRunnable(
            final SecurityFileDecodeConfirmRunnable confirmRunnable) {
    	this.owner = confirmRunnable;
    }

    @Override
    public final void run() {
        SecurityFileDecodeActivity.processSelectedFiles( this.owner.owner.activity, 1);
    }
}
