/*
 * Closes a downloader's progress dialog on the handler's thread, but only while the dialog is
 * showing and its Activity is not finishing. The cast assumes context is an Activity, which every
 * poster checks first.
 */
package com.alvinix.pim.update;

import android.app.Activity;

import com.alvinix.pimsecure_lib.global.AppLog.AppLogger;

final class CancelProgressTask implements Runnable {
	final UpdateDownloader owner;
	CancelProgressTask(UpdateDownloader owner) {
		this.owner = owner;
	}
	@Override
	public final void run() {
		if (owner.progressDialog != null && owner.progressDialog.isShowing() && owner.context != null && !((Activity) owner.context).isFinishing()) {
			try {
				owner.progressDialog.cancel();
			} catch (IllegalArgumentException iae) {
				AppLogger.error("ComodoDownloader", iae.getMessage());
			}
		}		
	}
}
