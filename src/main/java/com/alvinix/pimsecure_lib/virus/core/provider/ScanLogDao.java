/*
 * Stores scan log rows in the local scanlog SQLite table and reads them back as StatItem objects,
 * mapping each column to a fixed StatItem field in both directions. Callers must call open before
 * any insert, delete or query, since the database field stays null until then, and close releases
 * the helper.
 */
package com.alvinix.pimsecure_lib.virus.core.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alvinix.pimsecure_lib.item.StatItem;

import java.util.ArrayList;
import java.util.List;

public final class ScanLogDao {
	
	/**
	 * Version handed to ScanLogDbHelper; raising it makes that helper's onUpgrade run on the next
	 * open.
	 */
	static int DB_VERSION = 2;
	private final Context context;
	private SQLiteDatabase database;
	private ScanLogDbHelper dbHelper;

	public ScanLogDao(Context context) {
		this.context = context;
	}

	public final ScanLogDao open() {
		this.dbHelper = new ScanLogDbHelper(context);
		this.database = dbHelper.getWritableDatabase();
		return this;
	}

	public final void close() {
		dbHelper.close();
	}

	/**
	 * Returns the new row id, or -1 as SQLiteDatabase.insert reports on failure; _id is filled in
	 * by the table's autoincrement key.
	 */
	public final long insertScanLog(StatItem scanLog) {
		ContentValues contentValues = new ContentValues();
		contentValues.put("time", scanLog.totalBytes);
		contentValues.put("scantype", scanLog.processCount);
		contentValues.put("virus", scanLog.serviceCount);
		contentValues.put("risk", scanLog.alertCount);
		contentValues.put("pushad", scanLog.blockCount);
		long row = this.database.insert("scanlog", null, contentValues);
		return row;
	}

	public final boolean deleteScanLog(int rowId) {
		// rowId is an int joined into the where clause, so only that exact _id is matched; returns
		// false when no row had it.
		int deletedCount = database.delete("scanlog", "_id=" + rowId, null);
		return (deletedCount > 0);
	}

	public final List<StatItem> getScanLogs() {
		List<StatItem> scanLogs = new ArrayList<StatItem>();
		// Distinct query over all columns, newest time first; since _id is a primary key every row
		// is unique, so distinct removes nothing.
		Cursor mCursor = database.query(true, "scanlog", null, null, null,
				null, null, "time desc", null);
		if (mCursor.moveToFirst()) {
			while (!mCursor.isAfterLast()) {
				StatItem scanLog = new StatItem();
				// The row _id comes back in count, so callers can pass it to deleteScanLog.
				scanLog.count = mCursor.getInt(mCursor.getColumnIndex("_id"));
				scanLog.totalBytes = mCursor.getLong(mCursor.getColumnIndex("time"));
				scanLog.processCount = mCursor.getInt(mCursor.getColumnIndex("scantype"));
				scanLog.serviceCount = mCursor.getInt(mCursor.getColumnIndex("virus"));
				scanLog.alertCount = mCursor.getInt(mCursor.getColumnIndex("risk"));
				scanLog.blockCount = mCursor.getInt(mCursor.getColumnIndex("pushad"));
				scanLogs.add(scanLog);
				mCursor.moveToNext();
			}
		}
		mCursor.close();
		return scanLogs;
	}
}
