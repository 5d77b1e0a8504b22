/*
 * Records app-backup history rows through BackupInfoDatabaseHelper and keeps the last app-backup
 * time in BackupDateDatabase under kind 2. Loading history replaces the list contents with one
 * item per app-backup row.
 */
package com.alvinix.pim.sbackup.history;

import android.content.ContentValues;
import android.content.Context;

import com.alvinix.pimsecure_lib.item.ListItem;

import java.util.Calendar;
import java.util.List;

public final class AppBackupLogger extends BackupLogger {

    public AppBackupLogger(Context context) {
        super(context);
    }

    @Override
    public final void loadHistory(List<ListItem> items) {
        infoHelper.getAllAppBackupHistory(items);
    }

    @Override
    public final long getLastBackupTime() {
        return dateDatabase.getLastAppBackupTime();
    }

    @Override
    public final void recordBackup(int threadid, String backupItemName, String status,
            int backupCount, int type, int bData) {
        ContentValues values = new ContentValues();
        // bData is stored as passed, but getAllAppBackupHistory and clearAppBackupLog only act on
        // rows where it is 0.
        values.put("bData", bData);
        putLogValues(threadid, backupItemName, status, backupCount, type, values);
        infoHelper.insertLog(values);
        // Only a type of 1 refreshes the last-backup stamp; other types add a history row without
        // changing it.
        if (type == 1) {
            dateDatabase.saveDate(Calendar.getInstance().getTimeInMillis(), 2);
        }
    }

    @Override
    public final void deleteByThreadId(int threadID) {
        infoHelper.deleteBackupLogByThreadId(threadID);
    }
}
