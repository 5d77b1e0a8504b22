package com.alvinix.pim.sbackup.source;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.alvinix.pim.sbackup.task.CursorHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a content provider table (call log, calendar events) as a CursorHolder: getCursor
 * reads the given columns, setCursor adds the backed-up row unless a row with the same key
 * columns is there already.
 */
final class ProviderRows implements CursorHolder {

	private final Context context;
	private final Uri uri;
	private final String[] columns;
	private final String[] keys;
	private final String selection;

	ProviderRows(Context context, Uri uri, String[] columns, String[] keys, String selection) {
		this.context = context;
		this.uri = uri;
		this.columns = columns;
		this.keys = keys;
		this.selection = selection;
	}

	@Override
	public Cursor getCursor() {
		return context.getContentResolver().query(uri, columns, selection, null, null);
	}

	@Override
	public void setCursor(Cursor cursor) {
		ContentValues cv = new ContentValues();
		for (String column : columns) {
			int index = cursor.getColumnIndex(column);
			if (index >= 0 && !cursor.isNull(index)) {
				cv.put(column, cursor.getString(index));
			}
		}
		StringBuilder where = new StringBuilder();
		List<String> args = new ArrayList<String>();
		for (String key : keys) {
			if (where.length() > 0) {
				where.append(" AND ");
			}
			String value = cv.getAsString(key);
			if (value == null) {
				where.append(key).append(" IS NULL");
			} else {
				where.append(key).append("=?");
				args.add(value);
			}
		}
		Cursor existing = context.getContentResolver().query(uri, new String[] { keys[0] }, where.toString(),
				args.toArray(new String[args.size()]), null);
		try {
			if (existing != null && existing.getCount() > 0) {
				return;
			}
		} finally {
			if (existing != null) {
				existing.close();
			}
		}
		context.getContentResolver().insert(uri, cv);
	}

	/** The SQL columns of a backup table holding these rows. */
	String tableColumns() {
		StringBuilder sb = new StringBuilder("_id integer primary key autoincrement, outdate bool");
		for (String column : columns) {
			sb.append(", ").append(column).append(" text");
		}
		return sb.toString();
	}
}
