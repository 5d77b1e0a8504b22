package com.alvinix.pim.privacyadvisor;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.List;

/**
 * The privacy advisor's stored choices: one row per (package, permission group) with the level
 * and whether the app is a system app. The screens store 1 allow / 2 ask / 3 deny; the runtime
 * prompt (PrivacyAdvisorService) stores its own answers in the same rows. open() before and
 * close() after every use.
 */
public class PrivacyDatabase {
	static final String DATABASE_NAME = "privacy_advisor.db";
	static final int DATABASE_VERSION = 1;
	static final String TABLE = "privacy_settings";
	static final String COLUMN_PACKAGE = "package";
	static final String COLUMN_GROUP = "group_id";
	static final String COLUMN_LEVEL = "level";
	static final String COLUMN_SYSTEM = "is_system";

	private final OpenHelper helper;
	private SQLiteDatabase database;

	public PrivacyDatabase(Context context) {
		this.helper = new OpenHelper(context);
	}

	public final void open() {
		database = helper.getWritableDatabase();
	}

	public final void close() {
		helper.close();
		database = null;
	}

	/**
	 * The level stored for the package and group, or 0 when none is stored.
	 */
	public final int getOpType(String packageName, int permissionId) {
		Cursor cursor = database.query(TABLE, new String[] { COLUMN_LEVEL },
				COLUMN_PACKAGE + "=? AND " + COLUMN_GROUP + "=?",
				new String[] { packageName, String.valueOf(permissionId) }, null, null, null);
		try {
			return cursor.moveToFirst() ? cursor.getInt(0) : 0;
		} finally {
			cursor.close();
		}
	}

	/**
	 * Sets each group's level to what is stored for the package.
	 */
	public final void fillOpTypes(String packageName, List<PermissionInfo> groups) {
		if (groups == null) {
			return;
		}
		for (PermissionInfo group : groups) {
			group.setLevel(getOpType(packageName, group.getPermissionId()));
		}
	}

	/**
	 * Sets each app's type to the level stored for the group. Header rows are left alone.
	 */
	public final void fillOpTypes(int permissionId, List<AppBean> apps) {
		if (apps == null) {
			return;
		}
		for (AppBean app : apps) {
			if (!app.isHeader() && app.getPackageName() != null) {
				app.setType(getOpType(app.getPackageName(), permissionId));
			}
		}
	}

	/**
	 * Stores the level, replacing an earlier one for the same package and group.
	 */
	public final void saveSetting(String packageName, int permissionId, int level, boolean isSystem) {
		ContentValues values = new ContentValues();
		values.put(COLUMN_PACKAGE, packageName);
		values.put(COLUMN_GROUP, permissionId);
		values.put(COLUMN_LEVEL, level);
		values.put(COLUMN_SYSTEM, isSystem ? 1 : 0);
		database.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	/**
	 * Drops every row of the package (it was uninstalled).
	 */
	public final int deleteSettings(String packageName) {
		return database.delete(TABLE, COLUMN_PACKAGE + "=?", new String[] { packageName });
	}

	static final class OpenHelper extends SQLiteOpenHelper {
		OpenHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ COLUMN_PACKAGE + " TEXT NOT NULL, " + COLUMN_GROUP + " INTEGER NOT NULL, "
					+ COLUMN_LEVEL + " INTEGER NOT NULL, " + COLUMN_SYSTEM + " INTEGER NOT NULL DEFAULT 0, "
					+ "UNIQUE (" + COLUMN_PACKAGE + ", " + COLUMN_GROUP + "))");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			db.execSQL("DROP TABLE IF EXISTS " + TABLE);
			onCreate(db);
		}
	}
}
