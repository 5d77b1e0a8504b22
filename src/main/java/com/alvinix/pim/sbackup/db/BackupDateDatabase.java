/*
 * Keeps one timestamp per backup kind in the tb_backup_log_date table, using the handle returned
 * by EncryptDatabase.createTables. saveDate works as an upsert: findIdByType looks up the row for
 * a kind, and saveDate then updates that row or inserts a new one. getLastDataBackupTime reads
 * kind 1 back and getLastAppBackupTime reads kind 2. Each method opens its own handle through
 * openDatabase and closes it with closeDatabase before returning, so no handle is held between
 * calls.
 */
package com.alvinix.pim.sbackup.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alvinix.DbConfig;
import com.alvinix.pim.PimDatabaseHelper;
import com.alvinix.pim.backup.EncryptDatabase;

public final class BackupDateDatabase extends PimDatabaseHelper {

    private Context context;
    private static BackupDateDatabase instance;

    /**
     * Creates the shared instance on first use; the context passed on that first call is the one
     * kept, and later arguments are ignored.
     */
    public static BackupDateDatabase getInstance(Context context) {
        if (instance == null)
            instance = new BackupDateDatabase(context);
        return instance;
    }

    private BackupDateDatabase(Context context) {
        super(context, getMyDatabaseName(), null, DbConfig.VERSION);
        this.context = context;
    }

    public final void saveDate(long timestamp, int type) {
        ContentValues values = new ContentValues();
        // The timestamp is stored as decimal text in the date column; the getters read it back
        // with getLong, and SQLite converts the numeric text to a number.
        values.put("date", timestamp + "");
        values.put("type", type);

        // A result of 0 means no row exists for this type or the lookup failed, since
        // autoincrement ids start at 1. For example, with a type-1 row at _id 3, saveDate(5000, 1)
        // rewrites that row instead of adding a second one.
        int id = findIdByType(type);
        if (id > 0) {
            try {
                SQLiteDatabase db = openDatabase();
                db.update(
                        "tb_backup_log_date",
                        values, "_id=?",
                        new String[] { id + "" });
                closeDatabase(db);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                SQLiteDatabase db = openDatabase();
                db.insert("tb_backup_log_date", null, values);
                closeDatabase(db);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Returns the _id of the first row with the given type, or 0 when there is none or any step
     * throws.
     */
    private int findIdByType(int type) {
        int id = 0;
        try {
            SQLiteDatabase db = openDatabase();
            Cursor c = db.query("tb_backup_log_date", new String[] { "_id" }, "type=?", new String[] { type + "" }, null, null, null);
            if (c.moveToFirst()) {
                id = c.getInt(c.getColumnIndex("_id"));
            }
            c.close();
            closeDatabase(db);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }

    public final long getLastDataBackupTime() {
        SQLiteDatabase db = openDatabase();
        // Type 1 is the kind DataBackupLogger stamps; the result stays 0 when it has never been
        // saved.
        Cursor c = db.query("tb_backup_log_date", new String[] { "date" }, "type=?", new String[] { 1 + "" }, null, null, null);
        long time = 0;
        if (c.moveToFirst()) {
            time = c.getLong(0);
        }

        c.close();
        closeDatabase(db);
        return time;
    }

    public final long getLastAppBackupTime() {
        SQLiteDatabase db = openDatabase();
        // Type 2 is the kind AppBackupLogger stamps; 0 means no app backup time was ever recorded.
        Cursor c = db.query("tb_backup_log_date", new String[] { "date" }, "type=?", new String[] {
                2 + "" }, null, null, null);
        long time = 0;
        if (c.moveToFirst()) {
            time = c.getLong(0);
        }

        c.close();
        closeDatabase(db);
        return time;
    }

    /**
     * Returns null, after printing the exception, when createTables throws.
     */
    private SQLiteDatabase openDatabase() {
        EncryptDatabase ed = new EncryptDatabase();
        SQLiteDatabase db = null;
        try {
            db = ed.createTables();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return db;
    }

    @Override
    public final int removeBy(String tableName, String where, String[] selArgs) {
        SQLiteDatabase db = openDatabase();

        int count = db.delete(tableName, where, selArgs);
        closeDatabase(db);
        return count;
    }

    @Override
    public final void closeDatabase(SQLiteDatabase db) {
        try {
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
