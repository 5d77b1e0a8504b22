/*
 * Returns the cached handle to backup.db in the same fixed external-storage directory as
 * PrivateDbOpener while it is open. Otherwise it opens the file and makes sure the tb_sms_backup
 * table exists.
 */
package com.alvinix.pim.sbackup.db;

import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import java.io.File;

public final class SmsBackupDbOpener {

    private static SQLiteDatabase database = null;

    public static SQLiteDatabase openSmsBackupDatabase() {
        // The create-table statement runs only when a new handle is opened, not when the cached
        // one is reused.
        if (database != null && database.isOpen())
            return database;
        try {
            String dataBackupDir = Environment.getExternalStorageDirectory()
                    .getAbsolutePath() + "/comodo/backup/data/";
            File dir = new File(dataBackupDir);
            if (!dir.exists())
                dir.mkdirs();
            database = SQLiteDatabase.openDatabase(
                    dataBackupDir + "backup.db",
                    null,
                    SQLiteDatabase.OPEN_READWRITE
                            | SQLiteDatabase.CREATE_IF_NECESSARY);
            // tb_sms_backup stores date as text and status as an integer.
            database.execSQL("create table if not exists tb_sms_backup (_id integer primary key autoincrement,address text, date text, read integer, outdate bool,status integer,type integer, duration integer,body text );");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return database;
    }
}
