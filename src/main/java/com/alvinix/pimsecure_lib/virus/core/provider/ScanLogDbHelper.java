/*
 * Creates the scanlog database file and its single table on first use, at the version
 * ScanLogDao.DB_VERSION sets.
 */
package com.alvinix.pimsecure_lib.virus.core.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final class ScanLogDbHelper extends SQLiteOpenHelper {

	ScanLogDbHelper(Context context) {
		super(context, "scanlog", null,
				ScanLogDao.DB_VERSION);
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		// _id autoincrements; time is declared long and the other four columns int, matching the
		// getLong and getInt reads in ScanLogDao.
		db.execSQL("create table scanlog(_id integer primary key autoincrement, time long, scantype int, virus int, risk int, pushad int);");
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion,
			int newVersion) {
	}
}
