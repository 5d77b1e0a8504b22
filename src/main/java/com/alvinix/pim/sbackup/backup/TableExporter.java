package com.alvinix.pim.sbackup.backup;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alvinix.pim.sbackup.BackupManager;
import com.alvinix.pim.sbackup.task.BackupSource;
import com.alvinix.pim.sbackup.task.CursorHolder;
import com.alvinix.pimsecure_lib.R;

import java.util.HashSet;
import java.util.Set;

/**
 * Backup step that copies every row of a CursorHolder into one table of the backup database, in
 * one transaction. The table's own key column and "outdate" are not copied.
 */
public final class TableExporter implements BackupSource {

	private final Context context;
	private final int labelRes;
	private final SQLiteDatabase database;
	private final CursorHolder holder;
	private final String tableName;
	private final int type;

	public TableExporter(Context context, int labelRes, SQLiteDatabase database, CursorHolder holder,
			String tableName, int type) {
		this.context = context;
		this.labelRes = labelRes;
		this.database = database;
		this.holder = holder;
		this.tableName = tableName;
		this.type = type;
	}

	/** Returns the number of rows copied, or -1 when the run was cancelled (nothing is kept). */
	@Override
	public int write(BackupManager host) {
		Set<String> skipped = new HashSet<String>();
		skipped.add("outdate");
		Cursor info = database.rawQuery("PRAGMA table_info(" + tableName + ")", null);
		while (info.moveToNext()) {
			if (info.getInt(info.getColumnIndex("pk")) > 0) {
				skipped.add(info.getString(info.getColumnIndex("name")));
			}
		}
		info.close();

		int count = 0;
		Cursor cursor = holder.getCursor();
		database.beginTransaction();
		try {
			while (cursor.moveToNext()) {
				if (host.isCancelled()) {
					return -1;
				}
				ContentValues cv = new ContentValues();
				for (int i = 0; i < cursor.getColumnCount(); i++) {
					String column = cursor.getColumnName(i);
					if (!skipped.contains(column)) {
						cv.put(column, cursor.getString(i));
					}
				}
				if (database.insert(tableName, null, cv) != -1) {
					count++;
				}
			}
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
			cursor.close();
		}
		return count;
	}

	@Override
	public int getType() {
		return type;
	}

	@Override
	public String getLabel() {
		return context.getString(R.string.backup_progress_format, toString());
	}

	@Override
	public SQLiteDatabase getDatabase() {
		return database;
	}

	@Override
	public String getTableName() {
		return tableName;
	}

	@Override
	public String toString() {
		return context.getString(labelRes);
	}
}
