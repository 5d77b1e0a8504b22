/*
 * Interrupts the owning view's worker thread if it is still running. The thread must respond to
 * interruption in order to stop.
 */
package com.alvinix.pimsecure_lib.uilib.view;

import android.content.DialogInterface;

final class ThreadCancelListener implements DialogInterface.OnCancelListener {
	final PackageWatchView owner;

	ThreadCancelListener(PackageWatchView owner) {
		super();
		this.owner = owner;
	}

	public final void onCancel(DialogInterface dialog) {
		if (owner.worker.isAlive()) {
			owner.worker.interrupt();
		}
	}
}
