/*
 * Keeps one shared record of which of four backup categories have been backed up, cached in a
 * boolean array and stored in the private preferences file backuplog.xml. init(Context) must run
 * before the other methods, because it creates the preferences and editor and loads the flags. The
 * query methods report a backup only when a cached flag is set and BackupView.hasBackup() also
 * returns true.
 */
package com.alvinix.backup;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.alvinix.pim.sbackup.backup.ContactsBackup;
import com.alvinix.pimsecure_lib.ui.view.BackupView;

public final class BackupLog {

    private static BackupLog instance;

    public String backupDir = Environment.getExternalStorageDirectory().getPath() + "/comodo/backup/" + ContactsBackup.vcfFileName;
    public String backupDbPath = Environment.getExternalStorageDirectory().getPath() + "/comodo/backup/backup.db";
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;

    /**
     * Each index picks both a flag and its key; only 0 to 3 are valid, and any other value throws
     * ArrayIndexOutOfBoundsException.
     */
    public int contactIndex = 0;
    public int messagesIndex = 1;
    public int privateSpaceIndex = 2;
    public int cmsConfIndex = 3;

    private int categoryCount = 4;
    private boolean[] categoryFlags = new boolean[categoryCount];

    /**
     * There are five keys but only four flags, so init never loads "lastBackupDate".
     */
    public final String[] categoryKeys = {
        "contact", "messages", "privatespace", "cmsconf", "lastBackupDate"
    };

    public static BackupLog getInstance() {
        if (instance == null) {
            instance = new BackupLog();
        }

        return instance;
    }

    private BackupLog() {

    }

    public final void init(Context context) {
        prefs = context.getSharedPreferences("backuplog.xml", Context.MODE_PRIVATE);
        editor = prefs.edit();

        for (int i = 0; i < categoryFlags.length; i++) {
            categoryFlags[i] = prefs.getBoolean(categoryKeys[i], false);
        }
    }

    public final boolean isBackedUp(int index) {
        return categoryFlags[index] && BackupView.hasBackup();
    }

    public final boolean hasAnyBackup() {
        boolean hasBackup = false;
        // Stops at the first set flag, so flags {false,true,false,false} make one hasBackup()
        // call, and all false makes none and returns false.
        for (int i = 0; i < categoryFlags.length; i++) {
            if (categoryFlags[i]) {
                hasBackup = BackupView.hasBackup();
                break;
            }
        }
        return hasBackup;
    }

    public final void markBackedUp(int index) {
        editor.putBoolean(categoryKeys[index], true);
        editor.commit();
        categoryFlags[index] = true;
    }
}
