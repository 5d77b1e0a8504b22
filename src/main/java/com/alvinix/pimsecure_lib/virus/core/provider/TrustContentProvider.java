/*
 * Exposes the trustedlist table of package names through a content provider backed by
 * TrustDbHelper, and notifies observers of the URI passed in after any insert, update or delete
 * that changed a row. Queries register that URI on the returned cursor so their observers see
 * later changes. The URI matcher is used only by getType; insert, query, update and delete act on
 * the whole table with the caller's selection whatever the URI.
 */
package com.alvinix.pimsecure_lib.virus.core.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.alvinix.pimsecure_lib.global.AppLog;

public class TrustContentProvider extends ContentProvider {

	/**
	 * Code 0 is the whole list, code 1 the list path followed by a numeric id.
	 */
	private static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
	static {
		URI_MATCHER.addURI("com.alvinix.pimsecure_lib.virus.TrustContentProvider", "trustedlist", 0);
		URI_MATCHER.addURI("com.alvinix.pimsecure_lib.virus.TrustContentProvider", "trustedlist/#", 1);
	}
	private SQLiteOpenHelper dbHelper;

	@Override
	public boolean onCreate() {
		// The database is opened lazily by the first getWritableDatabase or getReadableDatabase
		// call, so onCreate does no disk work.
		dbHelper = new TrustDbHelper(this, getContext());
		return true;
	}

	@Override
	public String getType(Uri uri) {
		switch(URI_MATCHER.match(uri)) {
			case 0:
				return "trusted_list";
			case 1:
				return "trusted_single";
			default:
				// Any other URI throws rather than returning null.
				throw new RuntimeException("unknown uri " + uri.toString());
		}
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		long rowId = db.insert("trustedlist", null, values);
		// insert returns -1 on failure, including a duplicate package_name against the unique
		// column, so that path logs and returns null.
		if (rowId > 0) {
			// The returned row URI is always CONTENT_URI plus the new id, while the notification
			// goes to the caller's uri.
			Uri rowUri = ContentUris.withAppendedId(TrustListColumns.CONTENT_URI, rowId);
			getContext().getContentResolver().notifyChange(uri, null);
			return rowUri;
		}
		AppLog.error("TrustContentProvider", "fail to insert row into " + uri.toString());
		return null;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// the requested sort order is ignored; rows always come newest id first
		Cursor c = db.query("trustedlist", projection, selection, selectionArgs, null, null, " id desc");
		c.setNotificationUri(getContext().getContentResolver(), uri);
		return c;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		int affectedRowCount = db.delete("trustedlist", selection, selectionArgs);
		if (affectedRowCount > 0) {
			getContext().getContentResolver().notifyChange(uri, null);
		}
		return affectedRowCount;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// matching rows are updated with the given values
		int affectedRowCount = db.update("trustedlist", values, selection, selectionArgs);
		if (affectedRowCount > 0) {
			getContext().getContentResolver().notifyChange(uri, null);
		}
		return affectedRowCount;
	}
	
}
