/*
 * Runs on the updater's handler after a database file has been installed. It shows the "database
 * updated" toast, then calls the updater's completion listener if one is set. It refreshes the
 * home page content only when the application's debug mode is on.
 */
package com.alvinix.pim.update;

import android.widget.Toast;

import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.service.ComodoPimApplication;
import com.alvinix.pimsecure_lib.ui.view.MainHomePage;

final class UpdaterToastRunnable implements Runnable {
	final VirusDbUpdater updater;

	UpdaterToastRunnable(VirusDbUpdater binder) {
		updater = binder;
	}

	@Override
	public final void run() {
		Toast.makeText(updater.context, R.string.virusDbUpdated,
				Toast.LENGTH_SHORT).show();

		if (updater.completionListener != null) {
			updater.completionListener.onComplete();
		}

		// Refresh home page
		if (ComodoPimApplication.debugMode) {
			MainHomePage.refreshHomeContent();
		}
	}
}
