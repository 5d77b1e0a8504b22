/*
 * Adapts one SMS backup run to BackupSource. write calls SmsBackup.backupSms with the database
 * given at construction. The label and description come from the owner, and the table name is
 * fixed to tb_sms_backup, the table that backupSms fills.
 */
package com.alvinix.pim.sbackup.backup;

import android.database.sqlite.SQLiteDatabase;

import com.alvinix.pim.sbackup.BackupManager;
import com.alvinix.pim.sbackup.task.BackupSource;
import com.alvinix.pimsecure_lib.R;

final class SmsBackupItem implements BackupSource {
    final SmsBackup owner;

    private SQLiteDatabase database; 
    
    public SmsBackupItem(SmsBackup owner, SQLiteDatabase database) {
        this.owner = owner;
        this.database = database;
    }
    
    /**
     * Passes on backupSms's result unchanged, which is -1 when the host was cancelled.
     */
    @Override
    public int write(BackupManager bm2){
        return owner.backupSms(database, bm2);
    }
    
    @Override
    public int getType() {
        return 2;
    }

    @Override
    public String getLabel() {
        return String.format(owner.context4.getString(R.string.backup_progress_format),
                owner.getDescription());
    }

    @Override
    public String toString() {
        return owner.getDescription();
    }

    @Override
    public SQLiteDatabase getDatabase() {
        return database;
    }

    @Override
    public String getTableName() {
        return "tb_sms_backup";
    }

}
