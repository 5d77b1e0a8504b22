/*
 * Opens the trustedlist database at version 7, holding one table of unique package names keyed by
 * an autoincrement id.
 */
package com.alvinix.pimsecure_lib.virus.core.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final class TrustDbHelper extends SQLiteOpenHelper {
	
	final TrustContentProvider provider;
	TrustDbHelper(TrustContentProvider provider, Context context) {
		super(context, "trustedlist", null, 7);
		this.provider = provider; 
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		db.execSQL("create table trustedlist(id integer primary key autoincrement, package_name text unique);");
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any version change drops the table and recreates it empty, so every trusted entry is
		// lost on upgrade.
		db.execSQL("DROP TABLE IF EXISTS trustedlist");
		db.execSQL("create table trustedlist(id integer primary key autoincrement, package_name text unique);");
	}
	
}
