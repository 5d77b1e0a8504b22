/*
 * Gathers every number from the blacklist and then the whitelist into one set, opening a FilterDao
 * for the call and closing each cursor and the DAO before returning.
 */
package com.alvinix.pim.filter;

import android.content.Context;
import android.database.Cursor;

import com.alvinix.pim.FilterSetProvider;

import java.io.Serializable;
import java.util.HashSet;

/**
 * Collects all numbers stored in the blacklist and the whitelist.
 */
public final class NumberCollector extends FilterSetProvider implements
		Serializable {

	@Override
	public final HashSet<String> getFilterSet(Context context) {

		// A number present in both lists appears only once.
		HashSet<String> set = new HashSet<String>();

		FilterDao dao = new FilterDao(context);
		dao.open();

		/* Retrieve all numbers in blacklist */
		Cursor cursor = dao.queryBlack();
		// An empty cursor fails moveToFirst, so the loop is skipped.
		if (cursor.moveToFirst()) {
			while (!cursor.isAfterLast()) {
				set.add(cursor
						.getString(cursor
								.getColumnIndex("number")));
				cursor.moveToNext();
			}
		}
		cursor.close();

		/* Retrieve all numbers in whitelist */
		cursor = dao.queryWhite();
		if (cursor.moveToFirst()) {
			while (!cursor.isAfterLast()) {
				set.add(cursor
						.getString(cursor
								.getColumnIndex("number")));
				cursor.moveToNext();
			}
		}
		cursor.close();

		dao.close();

		return set;

	}

}
