/*
 * Records data-backup history rows through BackupInfoDatabaseHelper and keeps the last data-backup
 * time in BackupDateDatabase under kind 1. Loading history groups rows by threadid and appends
 * them to the given list.
 */
package com.alvinix.pim.sbackup.history;

import android.content.ContentValues;
import android.content.Context;

import com.alvinix.pimsecure_lib.item.ListItem;

import java.util.Calendar;
import java.util.List;

public final class DataBackupLogger extends BackupLogger {

    public DataBackupLogger(Context context) {
        super(context);
    }

    @Override
    public final void recordBackup(int threadid, String backupItemName, String status,
            int backupCount, int type, int bData) {
        ContentValues values = new ContentValues();
        // Rows need bData above 0 to be listed by getAllDataBackupHistory and removed by
        // clearDataBackupLog.
        values.put("bData", bData);
        putLogValues(threadid, backupItemName, status, backupCount, type, values);
        infoHelper.insertLog(values);
        // Only type 1 refreshes the last data-backup time; other types add a history row only.
        if (type == 1) {
            dateDatabase.saveDate(Calendar.getInstance().getTimeInMillis(), 1);
        }
    }

    @Override
    public final long getLastBackupTime() {
        return dateDatabase.getLastDataBackupTime();
    }

    @Override
    public final void loadHistory(List<ListItem> items) {
        // Exceptions from the query reach the caller unchanged, and the list is not cleared
        // beforehand.
        try {
            infoHelper.getAllDataBackupHistory(items);
        } catch (Exception e) {
            throw e;
        }
    }

    @Override
    public final void deleteByThreadId(int threadID) {
        infoHelper.deleteBackupLogByThreadId(threadID);
    }

}
