package com.alvinix.pim.sbackup.task;

import android.database.sqlite.SQLiteDatabase;

import com.alvinix.pim.sbackup.BackupManager;

/**
 * One backup step: write copies its rows into getTableName() of the backup database getDatabase()
 * and returns how many, or -1 when the run was cancelled.
 */
public interface BackupSource {

	int write(BackupManager host);

	/** The kind of data (1 contacts, 2 SMS, 3 private data, 4 filter lists). */
	int getType();

	/** The text of this step's result row. */
	String getLabel();

	SQLiteDatabase getDatabase();

	String getTableName();
}
