/*
 * Reads and writes the tb_backup_log history table, where each row holds an item's name, status,
 * count, time, bType, a bData flag and a threadid by which rows are grouped. Every method opens a
 * handle through getStaticDatabaseForBackupHistory and closes it before returning. Rows with bData
 * equal to 0 are treated as app-backup history and rows with bData above 0 as data-backup history,
 * both when listing and when clearing. getNewThreadid hands out the next group number based on the
 * current maximum.
 */
package com.alvinix.pim.sbackup.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.format.DateFormat;

import com.alvinix.DbConfig;
import com.alvinix.pim.PimDatabaseHelper;
import com.alvinix.pim.backup.EncryptDatabase;
import com.alvinix.pimsecure_lib.item.ListItem;
import com.alvinix.pimsecure_lib.item.TitleItem;

import java.util.List;

public class BackupInfoDatabaseHelper extends PimDatabaseHelper {

    private static BackupInfoDatabaseHelper sInstance;
    private Context mContext;

    private BackupInfoDatabaseHelper(Context context) {
        super(context, getMyDatabaseName(), null, DbConfig.VERSION);
        mContext = context;
    }

    public static String getMyDatabaseName() {
        return DATABASE_NAME;
    }

    /**
     * Creates the shared instance on first use and keeps the context from that first call.
     */
    public static BackupInfoDatabaseHelper getInstance(
            Context context) {
        if (sInstance == null) {
            sInstance = new BackupInfoDatabaseHelper(context);
        }
        return sInstance;
    }

    /**
     * 写入数据备份和应用备份历史日志
     */
    public void insertLog(ContentValues values) {
        SQLiteDatabase db = null;
        try {
            db = getStaticDatabaseForBackupHistory();
            db.insert("tb_backup_log", null, values);
            closeDatabase(db);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取表中最大的threadid
     */
    private int getMaxThreadid() {
        SQLiteDatabase db = getStaticDatabaseForBackupHistory();
        Cursor c = db.query("tb_backup_log",
                new String[] { "max(threadid)" }, null, null, null, null, null);

        int maxThreadid = 0;
        if (c.moveToFirst()) {
            maxThreadid = c.getInt(0);
        }

        c.close();
        closeDatabase(db);
        return maxThreadid;
    }

    /**
     * Adds one to the current maximum: if the largest stored threadid is 7 the result is 8. If the
     * lookup throws, 0 is returned instead.
     */
    public int getNewThreadid() {
        int maxThreadId = 0;
        try {
            maxThreadId = getMaxThreadid() + 1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return maxThreadId;
    }

    /**
     * 获取备份日志
     */
    public void getAllDataBackupHistory(List<ListItem> items) {
        SQLiteDatabase db = getStaticDatabaseForBackupHistory();
        // Grouping by threadid makes the outer cursor yield one row per group, in descending date
        // order; only rows with bData above 0 take part.
        Cursor c = db.query("tb_backup_log", null, "bData>?",
                new String[] { "0" }, "threadid", null, "date desc");

        Cursor cr;
        if (c.moveToFirst()) {
            StringBuffer sb = new StringBuffer();
            String[] columns = new String[] { "bName", "bStatus", "bCount",
                    "threadid" };
            while (!c.isAfterLast()) {
                // The buffer is reused across groups and emptied here so each summary holds only
                // the rows of its own group.
                sb.delete(0, sb.length());
                TitleItem item = new TitleItem();
                // typeCode carries the threadid, which is the key deleteBackupLogByThreadId
                // expects.
                item.typeCode = c.getInt(c.getColumnIndex("threadid"));
                // In Android's DateFormat, kk gives the hour as 1 to 24.
                item.title = DateFormat.format("yyyy-MM-dd kk:mm",
                        c.getLong(c.getColumnIndex("date"))).toString();
                // This per-group query has no bData filter, so it lists every row with this
                // threadid, newest first.
                cr = db.query("tb_backup_log", columns, "threadid=?",
                        new String[] { String.valueOf(c.getInt(c.getColumnIndex("threadid"))) }, null, null,
                        "date desc");

                // The summary has one "bName bStatus" line per row, joined by newlines, and a null
                // status is written as empty. For example, rows (SMS, null) then (Contacts, OK)
                // give SMS with a trailing space, a newline, then Contacts OK.
                if (cr.moveToFirst()) {
                    sb.append(cr.getString(0) + " "
                            + (cr.getString(1) == null ? "" : cr.getString(1)));

                    cr.moveToNext();
                    while (!cr.isAfterLast()) {
                        sb.append("\n"
                                + (cr.getString(0) + " " + (cr.getString(1) == null ? ""
                                        : cr.getString(1))));
                        cr.moveToNext();
                    }
                }

                cr.close();
                item.summary = sb.toString();
                // Items are appended; unlike getAllAppBackupHistory, this method does not clear
                // the list first.
                items.add(item);
                c.moveToNext();
            }
        }
        c.close();
        closeDatabase(db);
    }

    /**
     * 清除数据备份日志
     */
    public void clearDataBackupLog() {
        // Rows with a negative bData match neither this delete nor clearAppBackupLog.
        removeBy("tb_backup_log", "bData>?", new String[] { "0" });
    }

    /**
     * 清除应用备份日志
     */
    public void clearAppBackupLog() {
        removeBy("tb_backup_log", "bData=?", new String[] { "0" });
    }

    public void deleteBackupLogByThreadId(int threadId) {
        removeBy("tb_backup_log", "threadid=?", new String[] { threadId + "" });
    }

    /**
     * 查看应用备份历史
     */
    public void getAllAppBackupHistory(List<ListItem> items) {
        // Clears the list first, then adds one item per app-backup row, with no grouping by
        // threadid.
        items.clear();
        SQLiteDatabase db = getStaticDatabaseForBackupHistory();
        Cursor c = db.query("tb_backup_log", new String[] { "bName", "bStatus", "date", "threadid" },
                "bData=?", new String[] { "0" }, null, null, "date desc");

        if (c.moveToFirst()) {
            StringBuffer sb = new StringBuffer();
            while (!c.isAfterLast()) {
                sb.delete(0, sb.length());
                TitleItem item = new TitleItem();
                item.typeCode = c.getInt(c.getColumnIndex("threadid"));
                item.title = DateFormat.format("yyyy-MM-dd kk:mm",
                        c.getLong(c.getColumnIndex("date"))).toString();
                sb.append(c.getString(0) + " " + (c.getString(1) == null ? "" : c.getString(1)));
                item.summary = sb.toString();
                items.add(item);
                c.moveToNext();
            }
        }

        c.close();
        closeDatabase(db);
    }

    /**
     * Returns the plain backup.db handle from BackupDbOpener, not the handle the history methods
     * use.
     */
    public SQLiteDatabase getStaticDatabase() {
        return BackupDbOpener.openBackupDatabase();
    }

    /**
     * Returns null, after printing the exception, when createTables throws.
     */
    public SQLiteDatabase getStaticDatabaseForBackupHistory() {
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
    public int removeBy(String tableName, String where, String[] selArgs) {
        SQLiteDatabase db = getStaticDatabaseForBackupHistory();

        int count = db.delete(tableName, where, selArgs);
        closeDatabase(db);
        return count;
    }

    @Override
    public void closeDatabase(SQLiteDatabase db) {
        try {
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
