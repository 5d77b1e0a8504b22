package com.alvinix.pim.sbackup.source;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alvinix.pim.sbackup.BackupManager;
import com.alvinix.pim.sbackup.backup.CursorSource;
import com.alvinix.pim.sbackup.backup.TableExporter;
import com.alvinix.pim.sbackup.db.BackupDbOpener;
import com.alvinix.pim.sbackup.history.BackupLogger;
import com.alvinix.pim.sbackup.task.BackupWorker;

/**
 * A worker that backs one content provider table up into its own table of backup.db and restores
 * it from there.
 */
abstract class ProviderBackup extends BackupWorker {

	private final ProviderRows rows;
	private final String tableName;
	private final int labelRes;
	private final int type;

	ProviderBackup(Context context, BackupManager host, ProviderRows rows, String tableName, int labelRes, int type) {
		super(context, host);
		this.rows = rows;
		this.tableName = tableName;
		this.labelRes = labelRes;
		this.type = type;
	}

	@Override
	public boolean isAvailable() {
		Cursor cursor = null;
		try {
			cursor = rows.getCursor();
			return cursor != null && cursor.getCount() > 0;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return false;
	}

	@Override
	public boolean backup(int threadId, BackupLogger logger) {
		SQLiteDatabase db = openTable();
		boolean result = runCursorStep(threadId, logger, new TableExporter(context, labelRes, db, rows, tableName, type));
		db.close();
		return result;
	}

	@Override
	public boolean restore(int threadId, BackupLogger logger) {
		SQLiteDatabase db = openTable();
		boolean result = runCountStep(threadId, logger, new CursorSource(context, labelRes, rows,
				db.query(tableName, null, null, null, null, null, null), db, type));
		db.close();
		return result;
	}

	@Override
	public String getDescription() {
		return context.getString(labelRes);
	}

	private SQLiteDatabase openTable() {
		SQLiteDatabase db = BackupDbOpener.openBackupDatabase();
		db.execSQL("create table if not exists " + tableName + " (" + rows.tableColumns() + ");");
		return db;
	}
}
