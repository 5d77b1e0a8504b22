/*
 * BackupItem step that runs the current worker's backup and takes its progress message format from
 * the backupItemMessage string.
 */
package com.alvinix.pimsecure_lib.ui.view;

import com.alvinix.pim.sbackup.history.BackupLogger;
import com.alvinix.pim.sbackup.task.BackupItem;
import com.alvinix.pimsecure_lib.R;

final class BackupStep extends BackupItem {
	final BackupPickerView owner;
	
	public BackupStep(BackupPickerView p_view) {
		owner = p_view;
	}


	/**
	 * A false result from the worker is counted as a failure by processResults.
	 */
	@Override
	public final boolean execute(int type, BackupLogger logger) {
		return getTask().backup(type, logger);
	}

	@Override
	public final void initialize() {
		setMessageFormat(owner.context.getResources().getString(R.string.backupItemMessage));
	}
}
