/*
 * Restore counterpart of BackupStep: execute hands the thread id and logger to the current
 * worker's restore, and the message format comes from restoreItemMessage.
 */
package com.alvinix.pimsecure_lib.ui.view;

import com.alvinix.pim.sbackup.history.BackupLogger;
import com.alvinix.pim.sbackup.task.BackupItem;
import com.alvinix.pimsecure_lib.R;

final class RestoreStep extends BackupItem {
	final BackupPickerView owner;
	

	public RestoreStep(BackupPickerView p_view) {
		owner = p_view;
	}


	@Override
	public final boolean execute(int threadId, BackupLogger logger) {
		return getTask().restore(threadId, logger);
	}

	@Override
	public final void initialize() {
		setMessageFormat(owner.context.getResources().getString(R.string.restoreItemMessage));
	}

}
