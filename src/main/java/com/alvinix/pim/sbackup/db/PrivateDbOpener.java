/*
 * Returns the cached handle to backup.db in a fixed data directory under external storage while it
 * is open. Otherwise it opens the file, creating the directory if needed, and makes sure the
 * private call log, private SMS and private contact tables exist. Unlike the openers that read
 * BackupWorker.dataBackupDir, this one builds its directory from the external storage root.
 */
package com.alvinix.pim.sbackup.db;

import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import java.io.File;

public final class PrivateDbOpener {

    private static SQLiteDatabase database = null;

    public static SQLiteDatabase openPrivateDatabase() {
        if (database != null && database.isOpen())
            return database;
        try {
            // The path ends with a slash, so appending the file name gives a path inside this
            // directory.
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
            // In these three tables mid is the autoincrement key; _id in the call log table is an
            // ordinary column.
            database.execSQL("create table if not exists tb_private_call_log (mid integer primary key autoincrement,_id integer,numbertype integer, new integer , read integer , duration integer , numberlabel text , name text , number text , type integer,outdate bool,date text );");
            database.execSQL("create table if not exists tb_private_sms (mid integer primary key autoincrement,address text , date text , read integer , type integer , status text, name text ,threadid integer ,outdate bool,body text );");
            database.execSQL("create table if not exists tb_private_contact (mid integer primary key autoincrement,name text , outdate bool,number text, threadid integer );");
        } catch (Exception e) {
            // On failure the field is returned as it stood, which may be null or a closed handle.
            e.printStackTrace();
        }
        return database;
    }
}
