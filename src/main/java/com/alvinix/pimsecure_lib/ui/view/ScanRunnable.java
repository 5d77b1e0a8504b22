/*
 * Thread body of a run: deletes backup files, runs the selected workers through processResults
 * with a new DataBackupLogger, then closes the progress dialog.
 */
package com.alvinix.pimsecure_lib.ui.view;

import java.util.ArrayList;
import java.util.List;

import com.alvinix.pim.sbackup.history.BackupLogger;
import com.alvinix.pim.sbackup.history.BackupStatus;
import com.alvinix.pim.sbackup.history.DataBackupLogger;

final class ScanRunnable implements Runnable {
	final StartScanRunnable owner;

	ScanRunnable(StartScanRunnable p_runnable) {
		owner = p_runnable;
	}


	@Override
	public final void run() {
		owner.owner.owner.deleteBackupFiles();
		List<List<BackupStatus>> results = new ArrayList<List<BackupStatus>>();
		BackupLogger logger = new DataBackupLogger(owner.owner.owner.context);
		// This thread id is passed as processResults' type argument and reaches each step's
		// execute.
		int threadId = logger.getNewThreadId();
		owner.owner.processResults(owner.owner.owner.selectedItems, results, logger, threadId);
		owner.owner.owner.dismissProgress();
		// 0 marks a restore run and 1 a backup run.
		int type = (owner.owner.task instanceof RestoreStep) ? 0 : 1;
		
		// The results display is skipped when no worker produced a status list; backup.finish is
		// called in either case, including after a cancel.
		if (results.size() > 0) {
			new Thread(new DelayedResultRunnable(owner.owner, results, type)).start();
		}
		owner.owner.owner.backup.finish();
		return;
	}
}
