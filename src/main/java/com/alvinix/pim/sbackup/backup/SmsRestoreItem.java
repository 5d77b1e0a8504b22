/*
 * Adapts one SMS restore run to StepSource, so SmsBackup.restore can hand it to runCountStep. run
 * restores from the database given at construction through restoreSms, and the label uses the
 * restore progress format with the owner's description.
 */
package com.alvinix.pim.sbackup.backup;

import android.database.sqlite.SQLiteDatabase;

import com.alvinix.pim.sbackup.BackupManager;
import com.alvinix.pim.sbackup.task.StepSource;
import com.alvinix.pimsecure_lib.R;

final class SmsRestoreItem implements StepSource {

    final SmsBackup owner;

    private SQLiteDatabase database; 
   
    public SmsRestoreItem(SmsBackup owner, SQLiteDatabase database) {
        this.owner = owner;
        this.database = database;
    }

    @Override
    public int getType() {
        return 2;
    }

    @Override
    public String getLabel() {
        return String.format(owner.context4.getString(R.string.restore_progress_format),
                owner.getDescription());
    }

    /**
     * Returns the number of messages inserted, with skipped duplicates left out.
     */
    @Override
    public int run(BackupManager bm2) {
        return owner.restoreSms(database, bm2);
    }

    @Override
    public String toString() {
        return owner.getDescription();
    }

}
