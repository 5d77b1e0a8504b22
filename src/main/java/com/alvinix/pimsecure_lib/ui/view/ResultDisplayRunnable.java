/*
 * Posted to the picker view's handler after a run to show the summary list dialog of per-worker
 * results.
 */
package com.alvinix.pimsecure_lib.ui.view;

import java.util.List;

import com.alvinix.pim.StorageInfo;
import com.alvinix.pimsecure_lib.R;

final class ResultDisplayRunnable implements Runnable {

	final DelayedResultRunnable owner;
	private final List items;
	private final int resultType;

	ResultDisplayRunnable(DelayedResultRunnable p_runnable, List p_list, int p_type) {
		owner = p_runnable;
		this.items = p_list;
		this.resultType = p_type;
	}

	@Override
	public final void run() {
		// When an external SD card is detected, startTime and endTime are refreshed with the total
		// and available sizes.
		if (StorageInfo.detectExternalSdCard()) {
			owner.owner.owner.startTime = StorageInfo.instance.getTotalSize();
			owner.owner.owner.endTime = StorageInfo.instance.getAvailableSize(true);
		}
		
		// The path without backupPathSuffix is used only when an external SD card is detected and
		// at least one of the two sizes is nonzero; otherwise the suffix is appended.
		if ((owner.owner.owner.endTime != 0L) || (owner.owner.owner.startTime != 0L)) {
			
			if (StorageInfo.detectExternalSdCard()) {
				String path = owner.owner.owner.context.getString(R.string.backupPathFormat, new Object[] { "/comodo/backup/data/" });
				// The dialog title comes from getSummaryResId, and the results list and result
				// type are passed on unchanged.
				owner.owner.owner.showListDialog(owner.owner.owner.context.getString(owner.owner.owner.getSummaryResId()), items, path, resultType);
				return;
			}
		}
		String path = owner.owner.owner.context.getString(R.string.backupPathFormat, new Object[] { "/comodo/backup/data/" }) + owner.owner.owner.context.getString(R.string.backupPathSuffix);
		owner.owner.owner.showListDialog(owner.owner.owner.context.getString(owner.owner.owner.getSummaryResId()), items, path, resultType);
		return;
	}
}
