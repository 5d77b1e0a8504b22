/*
 * Select-all toggle for the scan log list: if every entry is selected it clears them all,
 * otherwise it selects them all.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.view.View;
import android.view.View.OnClickListener;

final class SelectAllClickListener implements OnClickListener {
	SelectAllClickListener(final AntiVirusScanLogActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		int getAllResult = 0;
		for (int i = 0; i < this.activity.scanLogs.size(); ++i) {
			if (this.activity.scanLogs.get(i).enabled) {
				getAllResult++;
			}
		}
		// An empty list counts as all selected, and the loop then has nothing to clear.
		boolean isChecked = getAllResult == this.activity.scanLogs.size() ? true
				: false;

		for (int i = 0; i < this.activity.scanLogs.size(); ++i) {
			this.activity.scanLogs.get(i).enabled = (!isChecked);
		}

		this.activity.updateButtons();

	}

	final AntiVirusScanLogActivity activity;
}
