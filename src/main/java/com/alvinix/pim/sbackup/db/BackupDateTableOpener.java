/*
 * Opens backup.db inside BackupWorker.dataBackupDir, creating the directory and the file if
 * needed, and makes sure the tb_backup_log_date table exists before returning the handle.
 */
package com.alvinix.pim.sbackup.db;

import android.database.sqlite.SQLiteDatabase;

import com.alvinix.pim.sbackup.task.BackupWorker;

import java.io.File;

public final class BackupDateTableOpener {

    private static SQLiteDatabase database = null;

    public static SQLiteDatabase openBackupLogDateDatabase() {
        try {
            // The directory string is joined straight to the file name, so it must end with a path
            // separator.
            String dataBackupDir = BackupWorker.dataBackupDir;
            File dir = new File(dataBackupDir);
            if (!dir.exists())
                dir.mkdirs();
            // Every call opens a new handle that replaces the stored one; if opening throws, the
            // field's earlier value is returned.
            database = SQLiteDatabase.openDatabase(
                    dataBackupDir + "backup.db", null,
                    SQLiteDatabase.OPEN_READWRITE | SQLiteDatabase.CREATE_IF_NECESSARY);
            database.execSQL("create table if not exists tb_backup_log_date (_id integer primary key autoincrement,date text, type integer);");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return database;
    }
}
