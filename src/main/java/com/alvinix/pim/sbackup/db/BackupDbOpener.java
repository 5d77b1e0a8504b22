/*
 * Opens the same backup.db file in BackupWorker.dataBackupDir as the other openers, creating the
 * directory and the file if they are missing, but creates no tables.
 */
package com.alvinix.pim.sbackup.db;

import android.database.sqlite.SQLiteDatabase;

import com.alvinix.pim.sbackup.task.BackupWorker;

import java.io.File;

public final class BackupDbOpener {

    private static SQLiteDatabase database = null;

    public static SQLiteDatabase openBackupDatabase() {
        try {
            String dataBackupDir = BackupWorker.dataBackupDir;
            File dir = new File(dataBackupDir);
            if (!dir.exists())
                dir.mkdirs();
            // Each call opens a fresh handle and overwrites the static field; on failure the
            // field's earlier value, possibly null, is returned.
            database = SQLiteDatabase.openDatabase(
                    dataBackupDir + "backup.db",
                    null,
                    SQLiteDatabase.OPEN_READWRITE
                            | SQLiteDatabase.CREATE_IF_NECESSARY);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return database;
    }
}
