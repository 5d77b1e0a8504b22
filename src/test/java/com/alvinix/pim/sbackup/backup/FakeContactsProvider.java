package com.alvinix.pim.sbackup.backup;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * The phone's contacts for the tests: raw contacts and their data rows (name, numbers, addresses)
 * in an in-memory database; each raw contact is its own contact.
 */
public class FakeContactsProvider extends ContentProvider {

	private SQLiteDatabase db;

	@Override
	public boolean onCreate() {
		db = SQLiteDatabase.create(null);
		db.execSQL("create table raw_contacts (_id integer primary key autoincrement, account_type text, account_name text)");
		db.execSQL("create table data (_id integer primary key autoincrement, raw_contact_id integer,"
				+ " contact_id integer, mimetype text, data1 text, data2 integer)");
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
		if ("contacts".equals(uri.getPathSegments().get(0))) {
			return db.rawQuery("select distinct contact_id as _id from data", null);
		}
		return db.query("data", projection, selection, args, null, null, sortOrder);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		if ("raw_contacts".equals(uri.getPathSegments().get(0))) {
			return ContentUris.withAppendedId(uri, db.insert("raw_contacts", null, values));
		}
		values.put("contact_id", values.getAsLong("raw_contact_id"));
		return ContentUris.withAppendedId(uri, db.insert("data", null, values));
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		db.delete("raw_contacts", null, null);
		return db.delete("data", null, null);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return 0;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}
