/*
 * Base class for the data and app backup loggers: the constructor fetches the shared
 * BackupInfoDatabaseHelper and BackupDateDatabase, and subclasses write history rows and
 * last-backup times through them. putLogValues fills the columns common to every history row and
 * leaves bData to the caller.
 */
package com.alvinix.pim.sbackup.history;

import android.content.ContentValues;
import android.content.Context;

import com.alvinix.pim.sbackup.db.BackupDateDatabase;
import com.alvinix.pim.sbackup.db.BackupInfoDatabaseHelper;
import com.alvinix.pimsecure_lib.item.ListItem;

import java.util.Calendar;
import java.util.List;

public abstract class BackupLogger {
    protected BackupInfoDatabaseHelper infoHelper;
    protected BackupDateDatabase dateDatabase;

    private Context mContext;

    public BackupLogger(Context context) {
        this.mContext = context;
        infoHelper = BackupInfoDatabaseHelper.getInstance(mContext);
        dateDatabase = BackupDateDatabase.getInstance(mContext);
    }

    /**
     * Returns the next unused threadid, the current maximum plus one; rows recorded with the same
     * id appear as one group in the data-backup history.
     */
    public final int getNewThreadId() {
        return infoHelper.getNewThreadid();
    }

    public abstract void recordBackup(int threadid, String backupItemName, String status,
            int backupCount, int type, int bData);

    public abstract long getLastBackupTime();

    protected static void putLogValues(int threadid, String backupItemName, String status,
            int backupCount, int type, ContentValues values) {
        // The row time is taken at this call, so each recorded item gets its own millisecond
        // timestamp.
        values.put("date", Calendar.getInstance().getTimeInMillis());
        values.put("bName", backupItemName);
        values.put("bStatus", status);
        values.put("bCount", backupCount);
        values.put("threadid", threadid);
        // The type argument goes into bType, a separate column from the bData flag the history
        // queries filter on.
        values.put("bType", type);
    }

    public abstract void loadHistory(List<ListItem> items);

    public abstract void deleteByThreadId(int threadID);
}
