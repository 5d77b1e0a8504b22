/*
 * Decides whether the filter black, white and keyword lists hold any data, and copies those three
 * lists to and from a separate backup database. One shared instance comes from getInstance. Each
 * of isAvailable, backup and restore opens its own FilterDao and closes it before returning.
 * Backup wraps each list adapter in a TableExporter bound to the backup file and runs it through
 * runCursorStep. Restore reads each backup table into a CursorSource bound to the live filter
 * database and runs it through runCountStep. Both handle all three lists even after one fails, and
 * report true only if every step succeeded.
 */
package com.alvinix.pim.sbackup.backup;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alvinix.pim.filter.BlackListAdapter;
import com.alvinix.pim.filter.FilterDao;
import com.alvinix.pim.filter.KeywordListAdapter;
import com.alvinix.pim.filter.WhiteListAdapter;
import com.alvinix.pim.sbackup.BackupManager;
import com.alvinix.pim.sbackup.db.FilterDbOpener;
import com.alvinix.pim.sbackup.history.BackupLogger;
import com.alvinix.pim.sbackup.task.BackupWorker;
import com.alvinix.pim.sbackup.task.CursorHolder;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.service.ComodoPimApplication;

import java.io.File;

/**
 * 数据备份总接口实现类--Filter
 */
public class FilterBackup extends BackupWorker {

    /**
     * Field initialisers run after the super call but before the constructor body, so this context
     * is ready when the constructor looks up the label.
     */
    private Context context3 = ComodoPimApplication.getContext();

    private static FilterBackup instance = null;

    private String label;

    /**
     * Builds the single instance lazily. The host passed on the first call is the one kept, and
     * hosts passed later are ignored.
     */
    public static BackupWorker getInstance(BackupManager host) {
        if (instance == null) {
            instance = new FilterBackup(host);
        }
        return instance;
    }
    
    private FilterBackup(BackupManager host) {
        super(ComodoPimApplication.getContext(), host);
        label = context3.getString(R.string.backup_filter_data);
    }

    @Override
    public boolean isAvailable() {
        FilterDao filterDao = new FilterDao(context3);
        filterDao.open();
        CursorHolder[] l = {
                new BlackListAdapter(filterDao),
                new WhiteListAdapter(filterDao),
                new KeywordListAdapter(filterDao)
        };
        boolean data_exist = false;
        // Each adapter yields a cursor over one list, and the first list with at least one row
        // ends the search with true. A source whose cursor cannot be read is logged and counted as
        // empty. The finally block closes whichever cursor was opened on every path, including the
        // early break.
        for (CursorHolder lt : l) {
            Cursor rmc = null;
            try {
                rmc = lt.getCursor();
                int count = rmc.getCount();
                if (count > 0) {
                    data_exist = true;
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (rmc != null ) {
                    if (!rmc.isClosed()) rmc.close();
                }
            }
        }
        filterDao.close();
        return data_exist;
    }

    @Override
    public boolean backup(int backupId, BackupLogger bh) {
        // 返回备份数据库的db句柄
        SQLiteDatabase dbfile = FilterDbOpener.openFilterDatabase();

        // 创建db
        FilterDao filterDao = new FilterDao(context3);
        filterDao.open();

        TableExporter[] l = {
                new TableExporter(context3, R.string.filter_black_list, dbfile, new BlackListAdapter(filterDao),
                        "filter_black", 4),
                new TableExporter(context3, R.string.filter_white_list, dbfile, new WhiteListAdapter(filterDao),
                        "filter_white", 4),
                new TableExporter(context3, R.string.filter_keyword_list, dbfile, new KeywordListAdapter(filterDao),
                        "filter_keyword", 4)
        };
        boolean result = true;
        for (TableExporter lt : l) {// 遍历所有的数据，然后将他们放到SQL数据库中去
            // The step is evaluated before the &&, so every table is still exported after an
            // earlier one returned false. Once any step fails, result stays false.
            result = runCursorStep(backupId, bh, lt) && result;
        }
        dbfile.close();
        filterDao.close();
        return result;
    }

    @Override
    public boolean restore(int restoreId, BackupLogger rh) {
        // 检测文件夹是否存在，然后决定是否创建
        File dir = new File(dataBackupDir);
        // Makes sure the backup directory exists before the backup database is opened.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // 获取备份数据库的db句柄
        SQLiteDatabase dbfile = FilterDbOpener.openFilterDatabase();

        // 创建db
        FilterDao filterDao = new FilterDao(context3);
        filterDao.open();

        Cursor blackCursor = null;
        Cursor whiteCursor = null;
        Cursor keywordCursor = null;
        CursorSource[] l;
        // If any query or adapter construction throws, the cursors opened so far and both
        // databases are closed before the exception is rethrown. Without this, an early failure
        // would leave the handles open.
        try {
            blackCursor = dbfile.query("filter_black", null, null, null, null, null, null);
            whiteCursor = dbfile.query("filter_white", null, null, null, null, null, null);
            keywordCursor = dbfile.query("filter_keyword", null, null, null, null, null, null);
            l = new CursorSource[]{
                new CursorSource(context3, R.string.filter_black_list, new BlackListAdapter(filterDao),
                        blackCursor,
                        filterDao.getDatabase(), 4),
                new CursorSource(context3, R.string.filter_white_list, new WhiteListAdapter(filterDao),
                        whiteCursor,
                        filterDao.getDatabase(), 4),
                new CursorSource(context3, R.string.filter_keyword_list, new KeywordListAdapter(filterDao),
                        keywordCursor,
                        filterDao.getDatabase(), 4)
            };
        } catch (RuntimeException e) {
            if (blackCursor != null) blackCursor.close();
            if (whiteCursor != null) whiteCursor.close();
            if (keywordCursor != null) keywordCursor.close();
            filterDao.close();
            dbfile.close();
            throw e;
        }
        boolean result = true;
        for (CursorSource lt : l) {// 遍历所有的数据，然后将他们放到SQL数据库中去
            // This uses the same evaluation order as backup, so each list is restored even after
            // an earlier list fails.
            result = runCountStep(restoreId, rh, lt) && result;
        }
        filterDao.close();
        dbfile.close();
        return result;
    }

    @Override
    public String getDescription() {
        return label;
    }

}
