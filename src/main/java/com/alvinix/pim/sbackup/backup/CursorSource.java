package com.alvinix.pim.sbackup.backup;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alvinix.pim.sbackup.BackupManager;
import com.alvinix.pim.sbackup.task.CursorHolder;
import com.alvinix.pim.sbackup.task.StepSource;
import com.alvinix.pimsecure_lib.R;

/**
 * Restore step that hands each row of a backup-table cursor to a CursorHolder, which writes it
 * into the app's own database.
 */
public final class CursorSource implements StepSource {

	private final Context context;
	private final int labelRes;
	private final CursorHolder target;
	private final Cursor source;
	private final SQLiteDatabase database;
	private final int type;

	public CursorSource(Context context, int labelRes, CursorHolder target, Cursor source,
			SQLiteDatabase database, int type) {
		this.context = context;
		this.labelRes = labelRes;
		this.target = target;
		this.source = source;
		this.database = database;
		this.type = type;
	}

	/**
	 * Returns the number of rows handed on; a cancel stops at the next row and returns the count so
	 * far. The source cursor is closed.
	 */
	@Override
	public int run(BackupManager host) {
		int count = 0;
		try {
			while (source.moveToNext() && !host.isCancelled()) {
				target.setCursor(source);
				count++;
			}
		} finally {
			source.close();
		}
		return count;
	}

	@Override
	public int getType() {
		return type;
	}

	@Override
	public String getLabel() {
		return context.getString(R.string.restore_progress_format, context.getString(labelRes));
	}

	@Override
	public String toString() {
		return context.getString(labelRes);
	}
}
