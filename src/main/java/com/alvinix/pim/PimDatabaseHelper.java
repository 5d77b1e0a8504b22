/*
 * SQLite helper that creates the package, private-space and backup tables and shares one database
 * handle across all instances. The handle s_DB and the open count s_dbCount are static and guarded
 * by s_dbLock. Each getStatic*Database call opens the handle if needed and adds one to the count,
 * and each closeDatabase call subtracts one, closing only at zero. Every get must therefore be
 * paired with one close, as removeBy, save and update do in try/finally. find, findAll, findMax
 * and truncate work on a database the caller already opened and will close.
 */
package com.alvinix.pim;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.alvinix.pimsecure_lib.global.AppLog.AppLogger;

public abstract class PimDatabaseHelper extends SQLiteOpenHelper {
	protected static final String COLUMN_KILL = "isKilled";
	public static final String COLUMN_PACKAGE_NAME = "packageName";
	protected static final String COLUMN_PROTECT = "isProtected";

	public static final String SQL_CREATE_SCANNED_APKS = "create table if not exists scannedApks (packageName TEXT PRIMARY KEY );";
	protected static final String TAG = "ComodoSQLiteHelper";
	private static SQLiteDatabase s_DB;
	protected static String DATABASE_NAME = "protected_data";
	protected static Integer s_dbCount = Integer.valueOf(0);
	protected static final byte[] s_dbLock = new byte[0];

	public final String tb_name_private_call_log = "tb_private_call_log";
	public final String tb_name_private_contact = "tb_private_contact";
	public final String tb_name_private_sms = "tb_private_sms";
	public final String tb_name_private_back_log = "tb_private_back_log";

	public PimDatabaseHelper(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	public static String getMyDatabaseName() {
		return DATABASE_NAME;
	}

	/**
	 * Example: two callers open, so the count is 2. The first close drops it to 1 and leaves the
	 * handle open; the second drops it to 0 and closes db. When the count is already 0 the call
	 * does nothing, so extra closes cannot push it negative.
	 */
	public void closeDatabase(SQLiteDatabase db) {
		synchronized (s_dbLock) {
			if (s_dbCount.intValue() > 0) {
				s_dbCount = Integer.valueOf(s_dbCount.intValue() - 1);
				if (s_dbCount.intValue() == 0) {
					try {
						// Closes the database that was passed in, which is s_DB when callers pass
						// what getStatic*Database returned. A failure is logged, not rethrown.
						db.close();
						AppLogger.verbose(TAG, "closeDatabase() -> db.close(), openCount: " + s_dbCount);
					} catch (Exception e) {
						AppLogger.error(TAG, "Exception in db.close(): "
								+ e.getMessage());
					}
				} else {
					AppLogger.verbose(TAG, "closeDatabase() not close(), openCount: " + s_dbCount);
				}
			}
		}
	}

	private void createPackageDatabase(SQLiteDatabase database) {
		database
				.execSQL("create table if not exists scannedApks (packageName TEXT PRIMARY KEY );");
		database
				.execSQL("create table if not exists tb_package (mid integer primary key autoincrement,packageName text , isProtected integer , isKilled integer );");
	}

	private void createPrivateSpaceDatabase(SQLiteDatabase database) {
		database
				.execSQL("create table if not exists tb_private_sms (mid integer primary key autoincrement,address text , date text , read integer , type integer , status text, name text ,threadid integer ,outdate bool,body text );");
		database
				.execSQL("create table if not exists tb_private_contact (mid integer primary key autoincrement,name text , outdate bool,number text, threadid integer );");
		database
				.execSQL("create table if not exists tb_private_call_log (mid integer primary key autoincrement,_id integer,numbertype integer, new integer , read integer , duration integer , numberlabel text , name text , number text , type integer,outdate bool,date text );");
	}

	private void createBackupInfoTables(SQLiteDatabase database) {
		database
				.execSQL("create table if not exists tb_backup_log (mid integer primary key autoincrement,threadid integer , bData text , bType integer , bName text , bStatus text , bCount text , date text );");
	}

	public Cursor find(SQLiteDatabase db, String table, String[] columns,
			String selection, String[] selectionArgs, String groupBy,
			String having, String orderBy) {
		return db.query(table, columns, selection, selectionArgs, groupBy,
				having, orderBy);
	}

	public Cursor findAll(SQLiteDatabase db, String table) {
		return db.query(table, null, null, null, null, null, null);
	}

	public Cursor findAllGroupBy(SQLiteDatabase db, String table, String groupBy) {
		return db.query(table, null, null, null, groupBy, null, null);
	}

	/**
	 * column and table are pasted into the SQL text, so callers pass identifiers. The cursor has
	 * one row holding the maximum, which is null for an empty table.
	 */
	public Cursor findMax(SQLiteDatabase db, String table, String column) {
		return db.rawQuery("select max(" + column + ") from " + table + ";",
				null);
	}

	public SQLiteDatabase getStaticReadableDatabase() {
		synchronized (s_dbLock) {
			// Reopens when no handle exists yet or when an earlier close left it closed.
			if ((s_DB == null) || (!s_DB.isOpen())) {
				s_DB = getReadableDatabase();
			}
			s_dbCount = Integer.valueOf(s_dbCount.intValue() + 1);
			AppLogger.verbose(TAG, "getReadableDatabase(), openCount: " + s_dbCount);
		}
		return s_DB;
	}

	public synchronized SQLiteDatabase getStaticWritableDatabase() {
		synchronized (s_dbLock) {
			try {
				if ((s_DB == null) || (!s_DB.isOpen())) {
					s_DB = getWritableDatabase();
				}
				s_dbCount = Integer.valueOf(s_dbCount.intValue() + 1);
				AppLogger.verbose(TAG, "getWritableDatabase(), openCount: " + s_dbCount);
			} catch (SQLiteException e) {
				s_DB = getReadableDatabase();
				s_dbCount = Integer.valueOf(s_dbCount.intValue() + 1);
				AppLogger.verbose(TAG,
						"exception in getWritableDatabase(), ->getReadableDatabase(), openCount: "
								+ s_dbCount);
			}
		}
		return s_DB;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		createPackageDatabase(db);
		createPrivateSpaceDatabase(db);
		createBackupInfoTables(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		upgradePackageDatabase(db, oldVersion, newVersion);
		upgradeBackupInfoDatabases(db, oldVersion, newVersion);
	}

	private void upgradeBackupInfoDatabases(SQLiteDatabase db, int oldVersion,
			int newVersion) {
		if (newVersion >= 3) {
			createBackupInfoTables(db);
		}
	}

	/**
	 * Returns the number of deleted rows; the finally block releases the count even when delete
	 * throws.
	 */
	public int removeBy(String tableName, String whereClause, String[] whereArgs) {
		SQLiteDatabase db = getStaticWritableDatabase();
		try {
			return db.delete(tableName, whereClause, whereArgs);
		} finally {
			closeDatabase(db);
		}
	}

	/**
	 * Opens the database, inserts the values as one row, and releases the handle in finally; the
	 * row id from insert is not returned to the caller.
	 */
	public void save(ContentValues values, String table) {
		SQLiteDatabase db = getStaticWritableDatabase();
		try {
			db.insert(table, null, values); 
		} finally {
			closeDatabase(db);
		}
	}

	/**
	 * Deletes every row but keeps the table; the caller supplies the database and closes it later.
	 */
	public void truncate(SQLiteDatabase database, String table) {
		database.delete(table, null, null);
	}

	public void update(ContentValues values, String table, String whereClause,
			String[] whereArgs) {
		SQLiteDatabase db = getStaticWritableDatabase();
		try {
			db.update(table, values, whereClause, whereArgs);
		} finally {
			closeDatabase(db);
		}
	}

	private void upgradePackageDatabase(SQLiteDatabase database,
			int oldVersion, int newVersion) {
		database.execSQL("DROP TABLE IF EXISTS packageName");
		onCreate(database);
	}

	private void upgradePrivateSpaceDatabases(SQLiteDatabase database,
			int oldVersion, int newVersion) {
	}
}
