/*
 * Backup adapter for private SMS. getCursor queries the private SMS table from the given
 * SQLiteDatabase, and setCursor restores one row through insertSmsIfAbsent.
 */
package com.alvinix.pim.privatespace;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alvinix.pim.sbackup.task.CursorHolder;

public final class PrivateSmsOutboxBackup implements CursorHolder {
    final PrivateSpaceDatabase smsStore;
    private SQLiteDatabase database;

    public PrivateSmsOutboxBackup(PrivateSpaceDatabase database, SQLiteDatabase db) {
        this.smsStore = database;
        this.database = db;
    }

    @Override
    public Cursor getCursor() {
        return this.smsStore.queryPrivateSms(database);
    }

    @Override
    public void setCursor(Cursor cursor) {
        ContentValues cv = new ContentValues();
        // Every column except outdate goes into the restored row under its own name as a string;
        // the cursor must already sit on a row.
        for (int i = 0; i < cursor.getColumnCount(); i++) {
            if (!cursor.getColumnName(i).equals("outdate")) {
                cv.put(cursor.getColumnName(i), cursor.getString(i));
            }
        }
        this.smsStore.insertSmsIfAbsent(cv, database);
    }
}
