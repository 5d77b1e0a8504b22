package com.alvinix.pim.sbackup.source;

import android.content.Context;
import android.provider.CallLog.Calls;

import com.alvinix.pim.sbackup.BackupManager;
import com.alvinix.pim.sbackup.task.BackupWorker;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.service.ComodoPimApplication;

/**
 * 数据备份--通话记录: the phone's call log into tb_call_log of backup.db; a restore skips calls
 * with the same number and date.
 */
public final class CallLogBackup extends ProviderBackup {

	private static CallLogBackup instance = null;

	/** Created once on the first call; the host passed on later calls is ignored. */
	public static BackupWorker getInstance(BackupManager host) {
		if (instance == null) {
			instance = new CallLogBackup(ComodoPimApplication.getContext(), host);
		}
		return instance;
	}

	CallLogBackup(Context context, BackupManager host) {
		super(context, host, new ProviderRows(context, Calls.CONTENT_URI,
				new String[] { Calls.NUMBER, Calls.DATE, Calls.DURATION, Calls.TYPE, Calls.NEW, Calls.CACHED_NAME },
				new String[] { Calls.NUMBER, Calls.DATE }, null), "tb_call_log", R.string.backup_call_log, 5);
	}
}
