/*
 * Backup adapter for private contacts. getCursor reads them through the contact manager's database
 * for export. setCursor restores one cursor row by passing its name and number to
 * addOrUpdateContact.
 */
package com.alvinix.pim.privatespace;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alvinix.pim.sbackup.task.CursorHolder;

public final class PrivateContactBackup implements CursorHolder {
    final PrivateContactManager contactStore;
    private SQLiteDatabase database;
    
    public PrivateContactBackup(PrivateContactManager contactStore, SQLiteDatabase db) {
        this.contactStore = contactStore;
        this.database = db;
    }

    @Override
    public Cursor getCursor() {
        return this.contactStore.database.queryPrivateContacts(database);
    }

    @Override
    public void setCursor(Cursor cursor) {
        ContentValues cv = new ContentValues();
        
        // Every column except outdate is copied into cv by name, read as a string.
        for (int i = 0; i < cursor.getColumnCount(); i++) {
            if (!cursor.getColumnName(i).equals("outdate")) {
                cv.put(cursor.getColumnName(i), cursor.getString(i));
            }

        }
        // The cursor must already sit on a row that has both a name and a number column.
        contactStore.addOrUpdateContact(cursor.getString(cursor.getColumnIndex("name")), cursor
            .getString(cursor.getColumnIndex("number")));
    }
}
