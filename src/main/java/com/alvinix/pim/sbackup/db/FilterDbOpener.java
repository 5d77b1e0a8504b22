/*
 * Returns a handle to backup.db in BackupWorker.dataBackupDir, reusing the cached handle while it
 * is still open. Otherwise it opens the file and makes sure the filter_black, filter_white and
 * filter_keyword tables exist. Because of the cache, the table statements run only when a new
 * handle is opened.
 */
package com.alvinix.pim.sbackup.db;

import android.database.sqlite.SQLiteDatabase;

import com.alvinix.pim.sbackup.task.BackupWorker;

import java.io.File;

public final class FilterDbOpener {
    private static SQLiteDatabase database = null;

    public static SQLiteDatabase openFilterDatabase() {
        try {
            // A cached handle that has been closed is not reused; the file is opened again.
            if (database != null && database.isOpen())
                return database;
            String dataBackupDir = BackupWorker.dataBackupDir;
            File dir = new File(dataBackupDir);
            if (!dir.exists())
                dir.mkdirs();
            database = SQLiteDatabase.openDatabase(dataBackupDir
                    + "backup.db",
                    null, SQLiteDatabase.OPEN_READWRITE
                            | SQLiteDatabase.CREATE_IF_NECESSARY);

            // Only filter_black has call and sms columns, and number is required in both the black
            // and white tables.
            database.execSQL("create table if not exists filter_black (_id integer primary key autoincrement, outdate bool,number text not null, name text, call int, sms int);");
            database.execSQL("create table if not exists filter_white (_id integer primary key autoincrement, outdate bool,number text not null, name text);");
            database.execSQL("create table if not exists filter_keyword (_id integer primary key autoincrement, outdate bool,keyword text);");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return database;
    }
}
