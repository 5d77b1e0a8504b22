package com.alvinix.pim.sbackup.task;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.alvinix.pim.sbackup.BackupManager;
import com.alvinix.pim.sbackup.history.BackupLogger;
import com.alvinix.pim.sbackup.history.BackupStatus;
import com.alvinix.pimsecure_lib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One kind of data that the data backup saves to and restores from the SD card (contacts, SMS,
 * private data, filter lists). A worker runs its steps, records each in the backup history and
 * keeps each step's result for the result dialog.
 */
public abstract class BackupWorker {

	/** Where backup.db and the contacts vCard are written. */
	public static String dataBackupDir = Environment.getExternalStorageDirectory().getPath() + "/comodo/backup/data/";

	/** Where app backups (.apk) are written. */
	public static String appBackupDir = Environment.getExternalStorageDirectory().getPath() + "/comodo/backup/app/";

	protected Context context;

	/** The cancel flag of the run, shared by all workers of one screen. */
	protected BackupManager host;

	private final List<BackupStatus> results = new ArrayList<BackupStatus>();

	public BackupWorker(Context context, BackupManager host) {
		this.context = context;
		this.host = host;
	}

	/** True when there is data of this kind to back up. */
	public abstract boolean isAvailable();

	/** Backs this kind of data up; threadId groups the history rows of one run. */
	public abstract boolean backup(int threadId, BackupLogger logger);

	/** Restores this kind of data from the backup. */
	public abstract boolean restore(int threadId, BackupLogger logger);

	public abstract String getDescription();

	/** The results of the steps run since the last clearResults. */
	public final List<BackupStatus> getResults() {
		return results;
	}

	public final void clearResults() {
		results.clear();
	}

	/**
	 * Runs one backup step. The table's earlier rows are marked outdate while the step writes;
	 * they are dropped when it completes and kept (the new rows dropped) when it is cancelled or
	 * fails.
	 */
	protected final boolean runCursorStep(int threadId, BackupLogger logger, BackupSource source) {
		SQLiteDatabase db = source.getDatabase();
		String table = source.getTableName();
		ContentValues outdate = new ContentValues();
		int count;
		try {
			outdate.put("outdate", 1);
			db.update(table, outdate, null, null);
			count = source.write(host);
			if (count >= 0) {
				db.delete(table, "outdate=1", null);
			} else {
				db.delete(table, "outdate IS NULL OR outdate=0", null);
				outdate.put("outdate", 0);
				db.update(table, outdate, null, null);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return addResult(threadId, logger, source.getLabel(), -2, 1, source.getType());
		}
		return addResult(threadId, logger, source.getLabel(), count, 1, source.getType());
	}

	/** Runs one restore step. */
	protected final boolean runCountStep(int threadId, BackupLogger logger, StepSource source) {
		int count;
		try {
			count = source.run(host);
		} catch (Exception e) {
			e.printStackTrace();
			count = -2;
		}
		return addResult(threadId, logger, source.getLabel(), count, 0, source.getType());
	}

	/**
	 * Keeps a step's result and writes it to the history. count -1 means cancelled, -2 failed;
	 * type is 1 for a backup and 0 for a restore; bData is the kind of data.
	 */
	protected final boolean addResult(int threadId, BackupLogger logger, String label, int count, int type, int bData) {
		String status;
		if (count >= 0) {
			status = context.getString(R.string.backup_status_done, count);
		} else if (count == -1) {
			status = context.getString(R.string.backup_status_cancelled);
		} else {
			status = context.getString(R.string.backup_status_failed);
		}
		BackupStatus result = new BackupStatus();
		result.statusIcon = status;
		result.info = label;
		result.count = count;
		result.flag = count >= 0;
		results.add(result);
		if (logger != null) {
			logger.recordBackup(threadId, label, status, Math.max(count, 0), type, bData);
		}
		return result.flag;
	}
}
