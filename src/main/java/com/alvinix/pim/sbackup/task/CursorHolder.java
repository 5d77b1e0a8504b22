package com.alvinix.pim.sbackup.task;

import android.database.Cursor;

/**
 * One kind of rows that the data backup saves and restores: getCursor gives all rows to save (the
 * caller closes it), setCursor restores the row that the given cursor stands on.
 */
public interface CursorHolder {

	Cursor getCursor();

	void setCursor(Cursor cursor);
}
