/*
 * Deletes every scan log entry whose enabled flag marks it as selected, then reloads the logs and
 * refreshes the buttons.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.alvinix.pimsecure_lib.item.StatItem;
import com.alvinix.pimsecure_lib.virus.core.provider.ScanLogDao;

final class DeleteSelectedClickListener implements OnClickListener {
	DeleteSelectedClickListener(final AntiVirusScanLogActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		ScanLogDao logDao = new ScanLogDao(this.activity);
		logDao.open();
		for (int i = 0; i < this.activity.scanLogs.size(); ++i) {
			StatItem log = this.activity.scanLogs.get(i);
			if (log.enabled) {
				// The entry's count field is the key passed to deleteScanLog.
				logDao.deleteScanLog(log.count);
			}
		}

		// The DAO is closed before loadLogs rebuilds the list from storage.
		logDao.close();
		this.activity.loadLogs();
		this.activity.updateButtons();

	}

	final AntiVirusScanLogActivity activity;
}
